/*
 * Base class for the numbered commands here, holding a request id and a status code. c passes both
 * under req_id and status_msg_code. d assigns them back, giving data.b the status code's current
 * value, 0 at first, as its second argument.
 */
package com.vivo.push.b;

public class v extends com.vivo.push.w {
    private String a = null;
    private int b = 0;

    public v(int i) {
        super(i);
    }

    public final String i() {
        return this.a;
    }

    public final int j() {
        return this.b;
    }

    @Override
    public String toString() {
        return "OnReceiveCommand";
    }

    @Override
    public void c(com.vivo.push.d_2 data) {
        data.a("req_id", this.a);
        data.a("status_msg_code", this.b);
    }

    @Override
    public void d(com.vivo.push.d_2 data) {
        this.a = data.a("req_id");
        this.b = data.b("status_msg_code", this.b);
    }
}
