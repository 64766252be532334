package com.orange.anhuipeople.activity.news;

import static com.orange.anhuipeople.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.dormetec.activity.MainActivity;
import com.dormetec.fragment.NewsTabTest;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An ad in a channel's list opens its link. */
@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void anAdOpensItsLinkAndBackCloses() throws Exception {
        MainActivity main = NewsTabTest.openNews();
        XListView list = NewsTabTest.channel(main, "要闻");
        list.autoRefresh();
        assertTrue(Backend.waitFor(() -> NewsTabTest.titles(list).contains("新城楼盘开盘特惠")));
        list.performItemClick(null, 2 + NewsTabTest.titles(list).indexOf("新城楼盘开盘特惠"), 0);
        AdsActivity ad = next(main, AdsActivity.class);
        assertEquals("http://www.news-portal.example/ad/a21.html", shadowOf(web(ad.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(Backend.page("http://www.news-portal.example/ad/a21.html").contains("<title>新城楼盘开盘特惠</title>"));
        Button back = (Button) ad.findViewById(R.id.newheaderbar_leftBtn);
        assertEquals("返回", back.getText().toString());
        back.performClick();
        assertTrue(ad.isFinishing());
    }
}
