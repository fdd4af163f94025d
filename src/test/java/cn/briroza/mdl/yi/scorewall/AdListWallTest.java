package cn.briroza.mdl.yi.scorewall;

import static cn.briroza.mdl.yi.YiTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.briroza.mdl.yi.recommendwall.RecommendAdListSDK;
import cn.briroza.mdl.yi.sdk.widget.WallInfo;

@RunWith(RobolectricTestRunner.class)
public class AdListWallTest {
    final List<Integer> messages = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    static String ids(List<?> list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : list) sb.append(sb.length() == 0 ? "" : ",").append(((WallInfo) o).id);
        return sb.toString();
    }

    @Test
    public void scoreAndRecommendListWallsReturnTheServersAdsPageByPage() throws Exception {
        init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreAdListSDK score = ScoreAdListSDK.getInstance(host);
        score.onDestroy();
        score.getAdInitInfo(2, 1, handler);
        waitFor(() -> messages.contains(4));
        assertEquals("101,102", ids(score.getAdList()));
        assertEquals(2, score.getPageCount());
        waitFor(() -> received("uuid_actionlogE.do").stream().anyMatch(p -> "6".equals(p.get("ac")) && "101,102".equals(p.get("ids"))));
        messages.clear();
        score.getAdInitInfo(2, 2, handler);
        waitFor(() -> messages.contains(4));
        List<?> all = score.getAdList();
        assertEquals("101,102,103", ids(all));
        assertEquals(6, ((WallInfo) all.get(2)).page_type); // a web ad has no points column
        messages.clear();
        score.getAdInitInfo(2, 3, handler); // past the last page
        waitFor(() -> messages.contains(5));
        score.onDestroy();

        RecommendAdListSDK reco = RecommendAdListSDK.getInstance(host);
        reco.onDestroy();
        messages.clear();
        reco.getAdInitInfo(2, 1, handler);
        waitFor(() -> messages.contains(4));
        assertEquals("101,102", ids(reco.getAdList()));
        messages.clear();
        reco.getAdInitInfo(2, 2, handler);
        waitFor(() -> messages.contains(4));
        assertEquals("101,102,103", ids(reco.getAdList()));
        assertTrue(received("page_adlistE.do").stream().anyMatch(p -> "1".equals(p.get("page_type")) && "2".equals(p.get("pageNo"))));
        reco.onDestroy();
    }
}
