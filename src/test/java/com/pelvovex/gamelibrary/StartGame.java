package com.pelvovex.gamelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import stubserver.StandInServer;
import stubserver.TestServer;

/**
 * The README's start command (run only when named: -Dtest=StartGame). Robolectric creates
 * U8Application and launches GameActivity with the stand-in server running; then this plays
 * Unity's part: it calls the PlatformHelper methods listed in -Dcalls ("name(args);name;…", one
 * argument taken whole, several split at ",") and prints each Unity message, toast and dialog.
 * The step "agreePrivacy" is the player's consent on the LG privacy screen that a first run shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        StandInServer server = TestServer.get();
        GameRig game = GameRig.start();
        System.out.println(RuntimeEnvironment.getApplication().getClass().getName() + " started, "
                + game.activity.getClass().getName() + " launched, stand-in server at " + server.baseUrl());
        int toasts = 0;
        int dialogs = 0;
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            Object result = null;
            if (call.trim().equals("agreePrivacy")) {
                GameRig.agreePrivacy(); // the player agrees on the LG privacy screen of a first run
            } else {
                result = invoke(game.helper, call.trim());
            }
            if (result != null) {
                System.out.println("  returned " + result);
            }
            for (String message : game.sent()) {
                System.out.println("  UnitySendMessage PlatformHelper." + message);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
            }
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (Dialog dialog : shown.subList(dialogs, shown.size())) {
                AlertDialog alert = (AlertDialog) dialog;
                System.out.println("  dialog " + shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
            }
            dialogs = shown.size();
        }
    }

    private static Object invoke(PlatformHelper helper, String call) throws Exception {
        int open = call.indexOf('(');
        String name = open < 0 ? call : call.substring(0, open);
        String args = open < 0 ? "" : call.substring(open + 1, call.lastIndexOf(')'));
        for (Method method : PlatformHelper.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            String[] given = types.length == 1 ? new String[]{args} : args.split(",");
            if (method.getName().equals(name) && (types.length <= 1 || types.length == given.length)) {
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = value(types[i], given[i].trim());
                }
                return method.invoke(helper, values);
            }
        }
        throw new IllegalArgumentException("no PlatformHelper method " + call);
    }

    private static Object value(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        }
        if (type == long[].class) {
            String[] parts = text.split("\\s+");
            long[] values = new long[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Long.parseLong(parts[i]);
            }
            return values;
        }
        return text;
    }
}
