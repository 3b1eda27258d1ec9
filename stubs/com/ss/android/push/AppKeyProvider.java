/*
 * Stand-in for the push framework below the push SDK: the Umeng key triple
 * (app key, message secret, channel).
 */
package com.ss.android.push;

public interface AppKeyProvider<A, B, C> {

    A getAppKey();

    B getMessageSecret();

    C getChannel();
}
