/*
 * Follows the home screen's list entries against the stub server and checks the rows each list
 * shows. These cover places, equipment and risks, the user's own equipment, overdue-danger
 * warnings, risk distribution and monthly statistics. rows lays a RecyclerView out at a fixed size
 * and reads the risk-title view of each child. tapRow calls rows first so the row to tap exists,
 * and RiskControlTest reuses both helpers. Tests seed server state before home() logs in, then
 * walk the screens with fromHome and follow. One test lets answers arrive on their own threads, to
 * check that a refresh and a load-more racing each other leave page one shown once.
 */
package lormeren.kjyxgs.cn.inspection.Activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.ServerTest;
import lormeren.kjyxgs.cn.inspection.utils.UserManage;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PlaceRiskTest extends ServerTest {

    /**
     * Logs in before building the home screen, so its first requests carry a token. The screen is
     * built without open, so the main looper is not idled here; the later open inside fromHome
     * does that.
     */
    private AliHomeActivity home() {
        loginAs("zhangsan", "123456");
        return Robolectric.buildActivity(AliHomeActivity.class).setup().get();
    }

    /** The rows' titles that the list shows (the empty view counts as none). */
    static List<String> rows(RecyclerView list) {
        // The tall 4000-pixel height gives room to create every row of a short list, since
        // RecyclerView only creates children that fit. Rows beyond that height are not counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_risk_title);
            // Children without a title view, such as the empty-state view, are skipped, so an
            // empty list gives no titles.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds laid-out children, so the list is laid out
        // first. A position outside the laid-out rows gives null.
        rows(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Gson's add replaces any risks list the server state already holds with this array.
     */
    private void addRisks(String json) {
        server.state.add("risks", JsonParser.parseString(json));
    }

    @Test
    public void placesLeadToEquipmentAndItsRisksAndMyEquipmentToo() {
        addRisks("[{\"id\":1,\"riskName\":\"电气火灾\",\"riskGradeName\":\"较大风险\",\"riskMeasures\":\"每周检查线路\",\"equipmentId\":1},"
                + "{\"id\":2,\"riskName\":\"通道堵塞\",\"riskGradeName\":\"一般风险\",\"riskMeasures\":\"每日巡查\",\"equipmentId\":3}]");
        AliHomeActivity home = home();
        PlaceActivity places = fromHome(home, R.id.home_places, PlaceActivity.class);
        assertEquals(List.of("教学楼", "食堂"), rows((RecyclerView) places.findViewById(R.id.recyclerview)));
        tapRow((RecyclerView) places.findViewById(R.id.recyclerview), 0);
        PostActivity posts = follow(places, PostActivity.class);
        assertEquals(List.of("配电室", "消防通道"), rows((RecyclerView) posts.findViewById(R.id.recyclerview)));
        tapRow((RecyclerView) posts.findViewById(R.id.recyclerview), 0);
        QingdanActivity risks = follow(posts, QingdanActivity.class);
        assertEquals(List.of("电气火灾"), rows((RecyclerView) risks.findViewById(R.id.recyclerview)));

        PostActivityTwo mine = fromHome(home, R.id.home_my_posts, PostActivityTwo.class);
        assertEquals(List.of("配电室", "消防通道"), rows((RecyclerView) mine.findViewById(R.id.recyclerview_two)));
        tapRow((RecyclerView) mine.findViewById(R.id.recyclerview_two), 1);
        risks = follow(mine, QingdanActivity.class);
        assertEquals(List.of("通道堵塞"), rows((RecyclerView) risks.findViewById(R.id.recyclerview)));
    }

    @Test
    public void placesLoadPageByPageUntilAnEmptyPage() {
        JsonArray places = server.state.getAsJsonArray("places");
        for (int i = 3; i <= 8; i++) {
            places.add(JsonParser.parseString("{\"id\":" + i + ",\"placeName\":\"场所" + i + "\"}"));
        }
        PlaceActivity activity = fromHome(home(), R.id.home_places, PlaceActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        assertEquals(6, rows(list).size());
        refresh.autoLoadMore();
        idle();
        assertEquals(8, rows(list).size());
        assertEquals("场所8", rows(list).get(7));
        refresh.autoLoadMore();
        idle();
        assertEquals(8, rows(list).size());
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void pullUpWhileMyPostsRefreshIsUnansweredLeavesPageOneShownOnce() throws Exception {
        PostActivityTwo mine = fromHome(home(), R.id.home_my_posts, PostActivityTwo.class);
        SmartRefreshLayout refresh = mine.findViewById(R.id.refreshLayout_two);
        // From here answers come late, on a thread of their own.
        CountDownLatch held = new CountDownLatch(1);
        // Keeps the endpoint that answers now, so the held handler can pass the request on to it
        // after the wait.
        StubServer.Endpoint equipments = server.on("equiplistcount", null);
        server.on("equiplistcount", request -> {
            try {
                // The wait is bounded at five seconds, so the handler still returns if the latch
                // is never released.
                held.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return equipments.answer(request);
        });
        // Set after page one has loaded, so only the refresh and the load-more run on new threads.
        // stopServer resets this after the test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.newThread());
        refresh.autoRefresh();
        idle();
        refresh.autoLoadMore();
        idle();
        held.countDown();
        // Answers now come back on other threads, so the main looper is idled repeatedly for about
        // a second to deliver them before the rows are read.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(List.of("配电室", "消防通道"), rows((RecyclerView) mine.findViewById(R.id.recyclerview_two)));
    }

    @Test
    public void expiredTokenSendsTheListBackToLogin() {
        AliHomeActivity home = home();
        server.state.getAsJsonObject("tokens").entrySet().clear();
        PlaceActivity places = fromHome(home, R.id.home_places, PlaceActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(places).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManage.getInstance().hasUserInfo(places));
    }

    @Test
    public void abnormalWarningTabsListOverdueDangers() {
        LocalDate today = LocalDate.now();
        server.state.add("dangers", JsonParser.parseString("["
                + "{\"id\":1,\"dangerContent\":\"灭火器过期\",\"reformStatus\":1,\"reformTerm\":\"" + today.minusDays(3) + "\"},"
                + "{\"id\":2,\"dangerContent\":\"电线裸露\",\"reformStatus\":1,\"reformTerm\":\"" + today.plusDays(3) + "\"},"
                + "{\"id\":3,\"dangerContent\":\"护栏松动\",\"reformStatus\":2,\"reformTerm\":\"" + today.minusDays(9)
                + "\",\"rectificationTime\":" + today.minusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + "},"
                + "{\"id\":4,\"dangerContent\":\"地面湿滑\",\"reformStatus\":2,\"reformTerm\":\"" + today.minusDays(5)
                + "\",\"rectificationTime\":\"" + today.minusDays(6) + "\"}]"));
        RiskWorningActivity activity = fromHome(home(), R.id.home_risk_worning, RiskWorningActivity.class);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertEquals(List.of("灭火器过期"), rows((RecyclerView) tabs.get(0).getView().findViewById(R.id.abnormal_warning_rv)));
        assertEquals(List.of("护栏松动"), rows((RecyclerView) tabs.get(1).getView().findViewById(R.id.abnormal_warning_rv)));
    }

    @Test
    public void riskDistributionAndStaticScreensOpen() {
        AliHomeActivity home = home();
        FengBuActivity fengbu = fromHome(home, R.id.home_fengbu, FengBuActivity.class);
        assertEquals("风险分布", ((TextView) fengbu.findViewById(R.id.fenbu_act_toolbar_title)).getText().toString());
        assertNotNull(((android.widget.ImageView) fengbu.findViewById(R.id.fenbu_photo_view)).getDrawable());
        assertFalse(fromHome(home, R.id.home_fengxian, FengxianActivity.class).isFinishing());
        assertFalse(fromHome(home, R.id.home_xunjin, XunJinActivity.class).isFinishing());
        assertFalse(fromHome(home, R.id.home_risk_list, RiskListActivity.class).isFinishing());
    }

    @Test
    public void statisticsCountTheMonthAndRefuseABadMonth() {
        server.state.add("dangers", JsonParser.parseString("["
                + "{\"id\":1,\"dangerContent\":\"a\",\"reportDate\":\"2026-03-02\",\"reformStatus\":2,\"rectificationTime\":\"2026-03-09\"},"
                + "{\"id\":2,\"dangerContent\":\"b\",\"reportDate\":\"2026-03-20\",\"reformStatus\":1},"
                + "{\"id\":3,\"dangerContent\":\"c\",\"reportDate\":\"2026-02-25\",\"reformStatus\":2,\"rectificationTime\":\"2026-03-01\"},"
                + "{\"id\":4,\"dangerContent\":\"d\",\"reportDate\":\"2026-04-01\",\"reformStatus\":1}]"));
        AliHomeActivity home = home();
        ((TextView) home.findViewById(R.id.home_statistics_month)).setText("2026-03");
        home.findViewById(R.id.home_statistics).performClick();
        idle();
        assertEquals("2026-03：上报隐患2，已整改2，未整改1",
                ((TextView) home.findViewById(R.id.home_statistics_tv)).getText().toString());
        ((TextView) home.findViewById(R.id.home_statistics_month)).setText("2026/03");
        home.findViewById(R.id.home_statistics).performClick();
        idle();
        assertEquals("月份格式应为yyyy-MM", ShadowToast.getTextOfLatestToast());
    }
}
