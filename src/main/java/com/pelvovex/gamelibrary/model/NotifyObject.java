package com.pelvovex.gamelibrary.model;

/**
 * One scheduled local notification: what to show, when (firstTime, epoch milliseconds) and under
 * which id.
 */
public class NotifyObject {
    public int type;
    public String subText;
    public String title;
    public String content;
    public long firstTime;
    public Class<?> activityClass;
    public int icon;
    public int notifyId;
}
