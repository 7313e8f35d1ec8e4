// Stand-in for the interstitial SDK's listener interface (no registry serves that SDK), with the
// callbacks the app implements.
package c.d.c.y0;

import c.d.c.v0.b_2;

public interface k {
    void a();

    void b();

    void c();

    void d();

    void e();

    void a(b_2 error);

    void b(b_2 error);
}
