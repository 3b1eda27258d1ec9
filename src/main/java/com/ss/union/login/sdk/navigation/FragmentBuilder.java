/*
 * Creates a fragment of a given class by reflection and attaches an optional argument Bundle
 * before returning it.
 */
package com.ss.union.login.sdk.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentBuilder<T extends Fragment> {
    private final Class<T> type;
    private Bundle arguments;

    private FragmentBuilder(Class<T> type) {
        this.type = type;
    }

    public static <T extends Fragment> FragmentBuilder<T> of(Class<T> type) {
        return new FragmentBuilder<>(type);
    }

    public FragmentBuilder<T> setArguments(Bundle arguments) {
        this.arguments = arguments;
        return this;
    }

    public T build() {
        try {
            // Needs an accessible no-argument constructor; if no arguments were set, null is
            // passed to setArguments.
            T fragment = type.getDeclaredConstructor().newInstance();
            fragment.setArguments(arguments);
            return fragment;
        } catch (Exception e) {
            // Any reflection failure comes back unchecked, wrapped together with its cause.
            throw new IllegalStateException(e);
        }
    }
}
