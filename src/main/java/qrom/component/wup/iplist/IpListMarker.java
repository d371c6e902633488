/*
 * Empty class with no fields, methods or declared constructor.
 */
package qrom.component.wup.iplist;

public class IpListMarker {
}
