/*
 * Checks the main screen's own behaviour across activity instances: back-press handling with the
 * search view and the two-second exit window, the current tab surviving re-creation through
 * AppState, and a reminder alarm scheduled only on first launch. Each test creates a TestService
 * before building the activity. The alarm test fires the scheduled PendingIntent itself and
 * inspects the notification it produces.
 */
package com.teldanix.hollywoodwallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;

import app.network.TestService;
import app.state.AppState;

import com.teldanix.hollywoodwallpapers.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void backCollapsesTheSearchThenAsksForASecondPressWithinTwoSeconds() throws Exception {
        new TestService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPagerTab)).setCurrentItem(2);
        SearchView search = main.findViewById(R.id.searchView);
        search.setIconified(false);
        // The first press only collapses the expanded search: no toast, and the screen stays open.
        main.onBackPressed();
        assertTrue(search.isIconified());
        assertFalse(main.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press counts as a first press again:
        // a second toast, and the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        assertEquals(2, AppState.INSTANCE.getScrollPosition());

        // 1000 ms is inside the window, so this press finishes the screen and resets the stored
        // position to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(0, AppState.INSTANCE.getScrollPosition());
    }

    @Test
    public void aMainScreenCreatedAgainOpensOnTheLastChosenTab() throws Exception {
        new TestService();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) first.findViewById(R.id.viewPagerTab)).setCurrentItem(3);
        // A second instance built after the first one picked tab 3 must open on tab 3.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, ((ViewPager) again.findViewById(R.id.viewPagerTab)).getCurrentItem());
    }

    @Test
    public void firstLaunchSchedulesTheElevenOClockReminderOnceAndItsNotificationOpensTheApp() throws Exception {
        new TestService();
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstTime", false));
        // getNextScheduledAlarm removes the alarm it returns. The null peek after the second
        // launch therefore shows that no new alarm was added once "firstTime" was set.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // The trigger time is read in the default time zone and must fall at 11:00.
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(11, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, shadowOf(alarms).peekNextScheduledAlarm());

        // Sending the alarm's PendingIntent and idling must post exactly one notification, whose
        // content intent opens SplashActivity.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
