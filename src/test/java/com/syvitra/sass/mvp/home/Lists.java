package com.syvitra.sass.mvp.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.syvitra.sass.entity.GeneralEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the browsing tests do with the article lists: read their rows and move them with a finger. */
public final class Lists {
    private Lists() {
    }

    /** The rows the list holds (the adapter's data). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(RecyclerView list) {
        return ((c_2<T, ?>) list.getAdapter()).n();
    }

    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (GeneralEntity.MessageBean.ListBean row : Lists.<GeneralEntity.MessageBean.ListBean>rows(list)) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    /** The titles of the tabs on a tab strip. */
    public static List<String> tabs(ViewGroup strip) {
        List<String> titles = new ArrayList<>();
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The shown row at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger moving from one height to another over the view, then lifted. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Swipes the list up until its end is shown. */
    public static void scrollToEnd(View view) {
        for (int i = 0; i < 20 && view.canScrollVertically(1); i++) {
            drag(view, view.getHeight() - 10, 10);
        }
    }
}
