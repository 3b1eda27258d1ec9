/*
 * Static helpers that set up a dialog's window for immersive or full-screen layout, status bar
 * colour and dark status bar icons. The Dialog and DialogFragment overloads unwrap to a Window and
 * delegate, checking null at each step, and the Window versions swallow any exception, so failures
 * are silent. Dark icons are tried first through MIUI reflection, then through Flyme reflection,
 * then through the API 23 system UI flag, and the status bar is painted black if all of these
 * fail.
 */
package com.ss.union.sdk.base.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ss.union.sdk.base.ApplicationContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    // 设置全面屏界面（布局都拉到状态栏后面）
    public static void setImmersive(Dialog dialog) {
        if (dialog != null) {
            // getWindow can return null; the Window overload checks for it.
            setImmersive(dialog.getWindow());
        }
    }

    public static void setImmersive(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            // getDialog is null before the fragment's dialog is created; the Dialog overload
            // guards against that.
            setImmersive(dialogFragment.getDialog());
        }
    }

    public static void setImmersive(final Window window) {
        try {
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // android 21以上才有效果
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        !DeviceCompat.shouldUseTranslucentStatus()) {
                    // 让界面延伸到刘海屏
                    enableCutoutDisplay(window);
                    // 清除透明色flag
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    // setStatusBarColor only takes effect when the window draws system bar
                    // backgrounds and the translucent status flag is cleared, which is why both
                    // flags are set first.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    // 否则使用半透明状态栏
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                View decorView = window.getDecorView();
                // These flags replace the decor view's earlier visibility bits rather than adding
                // to them: the layout flags place content behind the status bar, FULLSCREEN hides
                // it, and IMMERSIVE_STICKY lets a swipe show the bars briefly.
                int systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(systemUiVisibility);
            }
        } catch (Throwable ignore) {
        }
    }

    private static void enableCutoutDisplay(Window window) {
        // layoutInDisplayCutoutMode exists only from API 28, and the changed params must be
        // written back with setAttributes to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 延伸到刘海屏
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }

    // 关闭immersive模式
    public static void clearImmersive(Dialog dialog) {
        if (dialog != null) {
            clearImmersive(dialog.getWindow());
        }
    }

    public static void clearImmersive(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            clearImmersive(dialogFragment.getDialog());
        }
    }

    public static void clearImmersive(Window window) {
        try {
            if (window != null) {
                // Removes the hidden-bar flags but keeps the layout flags, so content still
                // extends behind a now visible status bar; the colour and translucency set by
                // setImmersive are left as they are.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                View decorView = window.getDecorView();
                int systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(systemUiVisibility);
            }
        } catch (Throwable ignore) {
        }
    }

    // 设置全屏
    public static void setFullScreen(Dialog dialog) {
        if (dialog != null) {
            setFullScreen(dialog.getWindow());
        }
    }

    public static void setFullScreen(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            setFullScreen(dialogFragment.getDialog());
        }
    }

    public static void setFullScreen(final Window window) {
        try {
            if (window != null) {
                // Same flags as setImmersive, without the cutout, colour or translucency changes.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
            }
        } catch (Throwable ignore) {
        }
    }

    public static void setStatusBarColor(Dialog dialog, String color) {
        if (dialog != null) {
            setStatusBarColor(dialog.getWindow(), color);
        }
    }

    public static void setStatusBarColor(DialogFragment dialogFragment, String color) {
        if (dialogFragment != null) {
            setStatusBarColor(dialogFragment.getDialog(), color);
        }
    }

    public static void setStatusBarColor(Window window, String color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && window != null) {
                // parseColor throws on a malformed string such as "red1", which the catch
                // swallows; "#FF0000" works. Below API 21 nothing happens.
                window.setStatusBarColor(Color.parseColor(color));
            }
        } catch (Throwable ignore) {
        }
    }

    public static boolean setStatusBarDarkMode(Dialog dialog, boolean showDark) {
        return dialog != null && setStatusBarDarkMode(dialog.getWindow(), showDark);
    }

    public static boolean setStatusBarDarkMode(DialogFragment dialogFragment, boolean showDark) {
        return dialogFragment != null && setStatusBarDarkMode(dialogFragment.getDialog(), showDark);
    }

    public static boolean setStatusBarDarkMode(Window window, boolean showDark) {
        boolean result = false;
        try {
            // 依次尝试MIUI、Flyme和安卓6.0及以上的方式
            if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (setMiuiDarkMode(window, showDark)) {
                    result = true;
                } else if (setMeizuDarkMode(window, showDark)) {
                    result = true;
                } else if (setMarshmallowDarkMode(window, showDark)) {
                    result = true;
                }
            }
        } catch (Throwable ignore) {
        }
        // Only when dark icons were requested and no path worked: the status bar turns black so
        // the default light icons stay readable.
        if (!result && showDark) {
            setStatusBarColor(window, "#000000");//无法设置深色文字时改成纯黑
        }
        return result;
    }

    /**
     * 通过设置Flag的方式设置Flyme状态栏字体为深色模式
     */
    private static boolean setMeizuDarkMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The constant is static, so it is read with a null receiver; the instance flags
                // come from this window's params. A missing field throws, which the catch turns
                // into false.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkmode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 通过反射设置小米MIUI风格的状态栏字体为深色模式
     */
    private static boolean setMiuiDarkMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // setExtraFlags takes a value and a mask: passing the flag as both sets that bit,
                // while passing 0 with the flag as mask clears only that bit.
                int darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);
                }
                // The API 23 flag is applied as well; its result is ignored and this method
                // reports true whenever the reflection calls succeed.
                setMarshmallowDarkMode(window, darkmode);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 通过DecorView设置6.0及以上系统状态栏图标为深色
     */
    private static boolean setMarshmallowDarkMode(Window window, boolean darkmode) {
        boolean result = false;
        // Returns false below API 23 so the caller can fall back. The visibility is written back
        // only when the bit actually changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            int ui = systemUiVisibility;
            if (darkmode) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (ui != systemUiVisibility) {
                decorView.setSystemUiVisibility(ui);
            }
            result = true;
        }
        return result;
    }

    /**
     * 获取当前状态栏高度
     *
     * @return 状态栏高度，获取失败时为0
     */
    public static int getStatusBarHeight() {
        Context context = ApplicationContext.getContext();
        int result = 0;
        if (context != null) {
            try {
                // getIdentifier returns 0 when the framework dimen is not found, leaving the
                // result at 0; the value is in pixels.
                int resourceId = context.getResources().getIdentifier("status_bar_height",
                        "dimen", "android");
                if (resourceId > 0) {
                    result = context.getResources().getDimensionPixelSize(resourceId);
                }
            } catch (Throwable ignore) {
            }
        }
        return result;
    }
}
