package com.facebook.ads.internal.view.g;

import android.view.View;

/** Stand-in for Audience Network: shows the rewarded video's page once it has loaded. */
class c$1$1 implements Runnable {
    final c$1 this$1;

    c$1$1(c$1 outer) {
        this.this$1 = outer;
    }

    @Override
    public void run() {
        this$1.this$0.o.setVisibility(View.VISIBLE);
    }
}
