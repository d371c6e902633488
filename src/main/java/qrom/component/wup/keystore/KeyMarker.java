/*
 * Empty class with no fields or methods.
 */
package qrom.component.wup.keystore;

public class KeyMarker {
}
