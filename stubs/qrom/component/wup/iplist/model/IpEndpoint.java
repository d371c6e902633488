// Stand-in for the voice assistant SDK's ip-list endpoint: one address and port.
package qrom.component.wup.iplist.model;

public class IpEndpoint {
    public final String ip;
    public final int port;

    public IpEndpoint(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
