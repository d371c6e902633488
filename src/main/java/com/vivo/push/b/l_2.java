/*
 * Adds two ints to the v command under code 2016. c passes them under their keys after the base
 * fields, and d assigns them from data.b with 1 as the second argument. Both hold -1 until d runs.
 */
package com.vivo.push.b;

public final class l_2 extends v {
    private int a = -1;
    private int b = -1;

    public l_2() {
        super(2016);
    }

    @Override
    public final void c(com.vivo.push.d_2 data) {
        super.c(data);
        data.a("key_dispatch_environment", this.a);
        data.a("key_dispatch_area", this.b);
    }

    @Override
    public final void d(com.vivo.push.d_2 data) {
        super.d(data);
        this.a = data.b("key_dispatch_environment", 1);
        this.b = data.b("key_dispatch_area", 1);
    }

    public final int e() {
        return this.a;
    }

    public final int f() {
        return this.b;
    }
}
