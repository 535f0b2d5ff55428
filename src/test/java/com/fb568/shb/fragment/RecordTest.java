/*
 * Tests the order list on MainActivity's orders tab against the Host server. One test places
 * twelve orders and sets some of them in progress, finished or cancelled through server calls. It
 * then checks paging ten at a time, the four status tabs with their row counts and colours, pull
 * to refresh, opening a row and swiping it to send again. The other test checks the list's
 * logged-out and refused states. The h3000dp qualifier gives a 3000dp high screen, so the rows
 * read through getChildAt are on screen.
 */
package com.fb568.shb.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.account.LoginActivity;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.db.DriverInfoStore;

/** The member's orders, synced from the server, under four tabs, ten at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class RecordTest {

	@Rule
	public final Host host = new Host();
	/**
	 * Set in the first test and read by rows and rowText.
	 */
	private MainActivity main;
	private ListView list;

	@Test
	public void ordersListedByTabPagedRefreshedAndOpened() throws Exception {
		host.login("13800000081", "secret81");
		String token = ((TransportApplication) host.app).getToken();
		// Eleven orders come from host.order; the twelfth, the newest, is posted directly so that
		// its stop can lack an address.
		String[] ids = new String[12];
		for (int i = 0; i < ids.length - 1; i++) {
			ids[i] = host.order("仓库" + i);
		}
		// the newest order's stop has no address
		ids[11] = new JSONObject(host.post("/api/fa", "token=" + token + "&type=5&length=3&from_point=113.3245,23.1066"
				+ "&from_city=广州市&from_title=仓库11&from_address=阅江西路222号&points=113.3226|23.1325|广州市|||天河城|"
				+ "&to_point=113.2577,23.1490&to_city=广州市&to_title=广州火车站&to_address=环市西路159号&loading_time=0"))
				.getJSONObject("results").getString("order_id");
		// Order 0 is grabbed by driver 2001, order 1 is grabbed and finished, and order 2 is
		// cancelled; the other nine stay open.
		host.post("/driver/order", "action=grabOrder&provider_id=2001&order_id=" + ids[0]);
		host.post("/driver/order", "action=grabOrder&provider_id=2002&order_id=" + ids[1]);
		host.post("/driver/order", "action=overOrder&order_id=" + ids[1]);
		host.post("/api/order/cancel", "token=" + token + "&order_id=" + ids[2]);

		main = host.open(MainActivity.class, null);
		main.findViewById(R.id.radio_contacts).performClick();
		host.run();
		list = (ListView) main.findViewById(R.id.pulllistView);
		// The first page holds ten rows.
		host.waitFor(() -> rows() == 10);
		// The footer's text sits inside the clickable view, so its parent is clicked to load page
		// two.
		TextView footer = find(list, "点击加载更多");
		((View) footer.getParent()).performClick();
		host.waitFor(() -> rows() == 12);
		// The sync also stores drivers locally: order 0's driver 2001 is kept as 张师傅.
		assertEquals("张师傅", new DriverInfoStore(main).findByOrderId(ids[0]).get(0).getName());
		// Triples of tab label, rows expected and the first row's status colour. 进行中 counts 12 − 1
		// finished − 1 cancelled = 10, while 全部 shows only the first page of 10 after the tab
		// switches back.
		String[] shown = { "进行中", "10", "#FF6600", "已完成", "1", "#FF6600", "已取消", "1", "#999999", "全部", "10", "#FF6600" };
		for (int i = 0; i < shown.length; i += 3) {
			find(list.getRootView(), shown[i]).performClick();
			// The label is the failure message, so a wrong count names its tab.
			assertEquals(shown[i], Integer.parseInt(shown[i + 1]), rows());
			assertEquals(shown[i], Color.parseColor(shown[i + 2]),
					((TextView) list.getChildAt(0).findViewById(R.id.txt_status)).getCurrentTextColor());
		}

		String newest = host.order("新仓库");
		// Dragging down from y 100 to 500 pulls the list to refresh.
		host.drag(list, 10, 100, 10, 500);
		host.waitFor(() -> "新仓库".equals(rowText(0, R.id.txt_start_poi)));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity info = host.follow();
		// The detail opened from row 0 must show the newest order's number.
		assertTrue(Host.screen(info), Host.screen(info).contains("订单：" + newest));
		View row = list.getChildAt(0);
		// Swiping row 0 from right to left reveals its 再运一次 action.
		host.drag(list, row.getWidth() - 10, row.getTop() + 20, 10, row.getTop() + 20);
		((View) find(row, "再运一次").getParent()).performClick();
		Activity reorder = host.follow();
		// Sending again keeps the old order's start and end.
		assertEquals("新仓库", ((TextView) reorder.findViewById(R.id.txtStartPoi)).getText().toString());
		assertEquals("广州火车站", ((TextView) reorder.findViewById(R.id.txtEndPoi)).getText().toString());
	}

	@Test
	public void loggedOutListOpensLoginAndRefusedSyncSaysWhy() throws Exception {
		main = host.open(MainActivity.class, null);
		main.findViewById(R.id.radio_contacts).performClick();
		host.run();
		View root = main.findViewById(R.id.pulllistView).getRootView();
		// Logged out, the list shows the hint to log in and sync.
		assertTrue(find(root, "登陆帐号后同步云端订单数据").isShown());
		((View) find(root, "没有发现您的订单").getParent()).performClick();
		// Tapping the empty view while logged out opens LoginActivity.
		assertEquals(LoginActivity.class, host.follow().getClass());

		host.login("13800000082", "secret82");
		// The token is logged out on the server, so the next sync is refused with 请先登录.
		host.post("/api/login/logout", "token=" + ((TransportApplication) host.app).getToken());
		((View) find(root, "没有发现您的订单").getParent()).performClick();
		host.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	private String rowText(int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** The shown TextView under the view whose text is the given one. */
	private static TextView find(View view, String text) {
		// Searches depth first and returns the first shown TextView, in child order, whose text
		// equals the given one; it returns null when none matches.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		// The instanceof check in the loop condition lets views that are not groups end with no
		// children.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private int rows() {
		// Pending work is run first so the count reflects the latest answer, and footers are not
		// counted.
		host.run();
		return list.getCount() - list.getFooterViewsCount();
	}
}
