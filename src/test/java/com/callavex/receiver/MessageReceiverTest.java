/*
 * Drives the push receiver end to end. A member logs in with one order listed, the test server
 * plays a driver's action on that order, and the server's answer is broadcast as an XG push
 * message. The tests then check the order's status in the list and in RecordDaoImpl, the stored
 * driver, the posted notification, and the screens that the row and the notification open.
 * listOneOrder must run first, because it fills main, list and id, which push and the assertions
 * use.
 */
package com.callavex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fb568.shb.Host;
import com.fb568.shb.R;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.activity.RecordinfoActivity;
import com.fb568.shb.db.DriverInfoStore;
import com.fb568.shb.db.RecordDaoImpl;
import com.tencent.android.tpush.XGPushBaseReceiver;

/** Push messages about a member's order, as the drivers' actions bring them. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

	@Rule
	public final Host host = new Host();
	/**
	 * These are set by listOneOrder, which each test calls first.
	 */
	private MainActivity main;
	private ListView list;
	private String id;

	@Test
	public void driverTakingOrderUpdatesListNotifiesAndOpensOrder() throws Exception {
		listOneOrder("13800000101");
		// The server's answer to the driver's action is itself the push content.
		push(host.post("/driver/order", "action=grabOrder&provider_id=2003&order_id=" + id));

		assertEquals("司机已接单", ((TextView) list.getChildAt(0).findViewById(R.id.txt_status)).getText().toString());
		assertTrue(list.getChildAt(0).findViewById(R.id.unreaditem_tips).isShown());
		assertTrue(main.findViewById(R.id.order_tips).isShown());
		assertEquals("王师傅", new DriverInfoStore(main).findByOrderId(id).get(0).getName());
		Notification shown = lastNotification();
		assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).startsWith("您的订单已由王师傅(粤B34567，平板车)接单"));

		// Opening the row reads the order: RecordDaoImpl's count drops to zero and the tab's tips
		// hide.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(RecordinfoActivity.class, host.follow().getClass());
		assertEquals(0, new RecordDaoImpl(main).count());
		assertFalse(main.findViewById(R.id.order_tips).isShown());

		// contentIntent is sent as a tap on the notification would send it. host.run lets the
		// opened screen fill in before it is read.
		shown.contentIntent.send();
		Activity order = host.follow();
		host.run();
		assertTrue(Host.screen(order).contains("订单：" + id));
		assertTrue(Host.screen(order).contains("王师傅(粤B34567,平板车)"));

		// a later message about another order leaves this notification opening its own order
		push(host.post("/driver/order", "action=grabOrder&provider_id=2001&order_id=" + host.order("天河城")));
		shown.contentIntent.send();
		Activity again = host.follow();
		host.run();
		assertTrue(Host.screen(again).contains("订单：" + id));
	}

	@Test
	public void quitStartAndOverMoveOrderOnAndFailedMessagesAreDropped() throws Exception {
		listOneOrder("13800000102");
		RecordDaoImpl orders = new RecordDaoImpl(main);
		push(host.post("/driver/order", "action=grabOrder&provider_id=2001&order_id=" + id));
		push(host.post("/driver/order", "action=quitOrder&order_id=" + id));
		// The status moves to 2 after quitOrder, 102 after startOrder and 200 after overOrder.
		// Quitting also deletes the stored driver.
		assertEquals(2, orders.findRecord(id).getStatus());
		assertTrue(new DriverInfoStore(main).findByOrderId(id).isEmpty());
		assertTrue(lastNotification().extras.getString(Notification.EXTRA_TEXT).startsWith("您的订单被司机放弃"));
		push(host.post("/driver/order", "action=grabOrder&provider_id=2001&order_id=" + id));
		push(host.post("/driver/order", "action=startOrder&order_id=" + id));
		assertEquals(102, orders.findRecord(id).getStatus());
		assertEquals("您的订单开始运送", lastNotification().extras.getString(Notification.EXTRA_TEXT));
		String over = host.post("/driver/order", "action=overOrder&order_id=" + id);
		// An answer with status 1 and a body that is not JSON are both ignored, so the status
		// stays 102 until the real overOrder answer arrives.
		push(over.replace("\"status\":\"0\"", "\"status\":\"1\""));
		push("不是JSON");
		assertEquals(102, orders.findRecord(id).getStatus());
		push(over);
		assertEquals(200, orders.findRecord(id).getStatus());
		assertEquals("已完成", ((TextView) list.getChildAt(0).findViewById(R.id.txt_status)).getText().toString());
	}

	/** A member logs in, has one order on the server and sees it in the order list. */
	private void listOneOrder(String mobile) throws Exception {
		host.login(mobile, "secret");
		id = host.order("广州塔");
		main = host.open(MainActivity.class, null);
		main.findViewById(R.id.radio_contacts).performClick();
		host.run();
		list = (ListView) main.findViewById(R.id.pulllistView);
		// The list fills from the server's answer on another thread, so the test waits for the
		// first row to show its status view.
		host.waitFor(() -> list.getChildAt(0) != null && list.getChildAt(0).findViewById(R.id.txt_status) != null);
	}

	/** Delivers a push message with the given custom content, as XG does. */
	private void push(String content) {
		host.app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
				.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, content));
		// run delivers the broadcast on the main looper and lets the receiver's work finish before
		// the caller checks anything.
		host.run();
	}

	private Notification lastNotification() {
		List<Notification> all = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// The most recent notification is the last one recorded; if none was posted, this get
		// throws.
		return all.get(all.size() - 1);
	}
}
