/*
 * Mutable holder for one IpNode reference, null until assigned.
 */
package qrom.component.wup.iplist;

import qrom.component.wup.iplist.model.IpNode;

public class NodeHolder {
    public IpNode node;
}
