/*
 * Adds one int, stored under the key held in the static field a, to the v command with code 2023.
 * d assigns it from data.b with -1 as the second argument, and e returns it.
 */
package com.vivo.push.b;

public final class t_2 extends v {
    private int b;
    private static String a = "notify_guide_dialog_result";

    public t_2() {
        super(2023);
    }

    @Override
    public final void c(com.vivo.push.d_2 data) {
        super.c(data);
        data.a(a, this.b);
    }

    @Override
    public final void d(com.vivo.push.d_2 data) {
        super.d(data);
        this.b = data.b(a, -1);
    }

    public final int e() {
        return this.b;
    }
}
