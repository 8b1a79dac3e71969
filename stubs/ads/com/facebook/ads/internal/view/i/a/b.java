package com.facebook.ads.internal.view.i.a;

import com.facebook.ads.internal.view.i.a_2;

/** Stand-in for Audience Network: a plug-in of the video player, attached (a) and detached (b). */
public interface b {
    void a(a_2 player);

    void b(a_2 player);
}
