/*
 * Receives push-library callbacks and turns custom text messages about an order into stored
 * changes and a notification. onTextMessage parses the message's custom content as JSON and hands
 * it to handleCustomContent, which checks status and action and builds a DriverInfo or OrderResult
 * from the results field. notifyOrderGrabbed and notifyOrderStatus then update the stored order
 * record and driver data, close any open RecordinfoActivity, show a heads-up notification whose
 * tap opens that activity with the order id, and post an Item on the shared bus. The other
 * callbacks do not touch orders; registration and unregistration add or remove this receiver on
 * the bus.
 */
package com.callavex.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fb.shb.TransportApplication;
import com.fb568.shb.R;
import com.fb568.shb.activity.RecordinfoActivity;
import com.fb568.shb.data.RecordInfo;
import com.fb568.shb.db.DriverInfoStore;
import com.fb568.shb.db.RecordDaoImpl;
import com.fb568.shb.event.BusProvider;
import com.fb568.shb.event.Item;
import com.fb568.shb.headups.HeadUpsPanel;
import com.fb568.shb.headups.HeadsUpBuilder;
import com.fb568.shb.headups.HeadsUpNotification;
import com.fb568.shb.response.DriverInfo;
import com.fb568.shb.util.JsonUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送框架回调
 */
public class MessageReceiver extends XGPushBaseReceiver {
	/**
	 * Each shown notification takes the next id, counting up from 1 within the process: the system
	 * makes a new receiver object for each message.
	 */
	private static int notificationId = 1;
	/**
	 * Values of the action field in a custom message; handleCustomContent ignores any other
	 * action.
	 */
	private final String grabOrderAction = "grabOrder";
	private final String quitOrderAction = "quitOrder";
	private final String overOrderAction = "overOrder";
	private final String startOrderAction = "startOrder";
	/**
	 * Display modes for showNotification: silentStatus marks the notification silent,
	 * expandedStatus adds the custom layout, and headsUpStatus gets neither.
	 */
	private final int silentStatus = 0;
	private final int headsUpStatus = 1;
	private final int expandedStatus = 2;
	/**
	 * 显示自定义的Notification
	 * @param context
	 * @param data
	 * @param contentTitle
	 * @param contentText
	 * @param expandedState
	 */
	private void showNotification(Context context, Intent data,
			String contentTitle, String contentText,int expandedState) {
		// Each notification's id is its request code, so each keeps its own PendingIntent and
		// OrderId.
		PendingIntent pi = PendingIntent.getActivity(context, notificationId, data,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		// The shared panel is fetched with the application context rather than the receiver's
		// context.
		HeadUpsPanel headUpsPanel = HeadUpsPanel
				.getInstance(context.getApplicationContext());
		HeadsUpBuilder builder=new HeadsUpBuilder(context);
		builder.setContentTitle(contentTitle)
                .setDefaults(5)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setContentText(contentText);
		
		
		HeadsUpNotification hun = builder.build();
		
		// Every caller in this class passes expandedStatus, so this branch always builds the
		// custom view with title, text and the time of display.
		if(expandedState==expandedStatus){
		        // Inflate out view hierarchy.
		        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        // With a null root, the layout_ attributes on the layout's root element are not
		        // applied when inflating.
		        View customView = inflater.inflate(R.layout.notification, null);
		        
		        // Binds views.
		        TextView title = (TextView) customView.findViewById(R.id.titleTV);
		        TextView date =(TextView) customView.findViewById(R.id.timeTV);
		        TextView message = (TextView) customView.findViewById(R.id.messageTV);
		        title.setText(contentTitle);
		 
		        message.setText(contentText);
		        // HH:mm gives a 24-hour time, so a message shown at 2:05 pm reads 14:05.
		        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm"); 
		         
		        Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间      
		        String time = formatter.format(curDate);      
		        date.setText(time);		      

		        hun.setCustomView(customView);
		}
		if(expandedState==silentStatus){
			hun.setSilent(true);
		}
		// The panel gets the same id that was used as the request code above; the increment
		// happens only after both uses, so the next notification gets a new value for both.
		headUpsPanel.show(notificationId++, hun);
	}
	/**
	 * 司机接单接单
	 * @param driverInfo
	 * @param context
	 */
	private void notifyOrderGrabbed(DriverInfo driverInfo, Context context){	
		// The grab is stored first: the order's status becomes STATUS_GRAB and the driver's
		// details are saved, so anything reading the database sees them before the activity closes
		// and the event is posted.
		RecordDaoImpl dao =new RecordDaoImpl(context);
		//修改订单信息.
        dao.updateStatusByKey(driverInfo.getOrder_id(), RecordInfo.STATUS_GRAB, 1);
        DriverInfoStore store =new DriverInfoStore(context);
        store.insert(driverInfo);    
        
        ((TransportApplication) context.getApplicationContext()).getStackManager()
                .finishActivity(RecordinfoActivity.class);
        
        //显示状态栏的Notification.
        Intent data = new Intent(context, RecordinfoActivity.class);
        // The OrderId extra carries the order to the activity opened by a tap on the notification.
        data.putExtra("OrderId", driverInfo.getOrder_id());
        // The text is built from the driver's name, plate number and vehicle type taken from the
        // results.
        showNotification(context,data,"订单提醒","您的订单已由"+driverInfo.getName()+"("+driverInfo.getPlate_num()+"，"+driverInfo.getVehicle_type()+
        		")接单，"+driverInfo.getName()+"会在5分钟内联系您。祝您用车愉快！",expandedStatus);
      // Posted last, after the stored status and driver data have changed.
      BusProvider.getBus().post(new Item(16, driverInfo.getOrder_id(),RecordInfo.STATUS_GRAB));
	}
	/**
	 * 司机放弃订单/开始运送订单/运送完订单
	 * @param orderId
	 * @param context
	 * @param orderState
	 */
	private void notifyOrderStatus(String orderId, Context context,int orderState){
		RecordDaoImpl dao =new RecordDaoImpl(context);
	  dao.updateStatusByKey(orderId, orderState, 1);
	  // Only a quit removes the stored driver for the order, since the order goes back to waiting
	  // for another driver.
	  if(orderState == RecordInfo.STATUS_ORDER){//司机放弃订单
		  DriverInfoStore store =new DriverInfoStore(context);
		  store.deleteByOrderId(orderId);
	  }
	  ((TransportApplication) context.getApplicationContext()).getStackManager()
	          .finishActivity(RecordinfoActivity.class);
     
      Intent data = new Intent(context, RecordinfoActivity.class);
      data.putExtra("OrderId", orderId);
      
      // A state other than these three still updates the record and posts the event but shows no
      // notification; handleCustomContent passes only these three.
      if(orderState==RecordInfo.STATUS_ORDER){
    	  showNotification(context,data,"订单提醒","您的订单被司机放弃，将重新由其他司机接单。如有疑问可与司机或快运通客服联系。",expandedStatus);
      }else if(orderState==RecordInfo.STATUS_START){
    	  showNotification(context,data,"订单提醒","您的订单开始运送",expandedStatus);
      }else if(orderState==RecordInfo.STATUS_SUCCESS){
    	  showNotification(context,data,"订单提醒","您的订单已经运送完成，您可以对司机的服务进行评价。",expandedStatus);
      }
      BusProvider.getBus().post(new Item(16, orderId, orderState));
	}
	/**
	 * 处理自定义的消息
	 * @param json
	 * @param context
	 */
	private void handleCustomContent(JSONObject json,Context context) throws JSONException{		
		// isNull is true both for a missing key and for a JSON null, so either one drops the
		// message.
		if(json.isNull("action")||json.isNull("status")){
			return;
		}
		//消息结果返回失败
		if(!"0".equals(json.getString("status"))){
			// Nothing is stored, shown or posted for a message whose status is not "0".
			return;
		}
		//获取消息类型
		String action=json.getString("action");
		//司机接单
		if(grabOrderAction.equals(action)){
			DriverInfo driverInfo=null;
			// A missing or null results field leaves driverInfo null, so nothing happens for this
			// message.
			if(!json.isNull("results")){
				driverInfo=JsonUtil.fromJson(json.getString("results"), DriverInfo.class);
			}
			if(driverInfo!=null){
				notifyOrderGrabbed(driverInfo, context);
			}
		}else if(quitOrderAction.equals(action)){//司机放弃订单
			// quit, over and start messages share this shape: results holds only an order id,
			// mapped to STATUS_ORDER, STATUS_SUCCESS and STATUS_START respectively.
			OrderResult orderResult=null;
			if(!json.isNull("results")){
				orderResult=JsonUtil.fromJson(json.getString("results"), OrderResult.class);
			}
			if(orderResult!=null){
				notifyOrderStatus(orderResult.getOrderId(), context,RecordInfo.STATUS_ORDER);
			}
		}
		else if(overOrderAction.equals(action)){//完成订单
			OrderResult orderResult=null;
			if(!json.isNull("results")){
				orderResult=JsonUtil.fromJson(json.getString("results"), OrderResult.class);
			}
			if(orderResult!=null){
				notifyOrderStatus(orderResult.getOrderId(), context,RecordInfo.STATUS_SUCCESS);
			}
		}
		else if(startOrderAction.equals(action)){//开始运送订单
			OrderResult orderResult=null;
			if(!json.isNull("results")){
				orderResult=JsonUtil.fromJson(json.getString("results"), OrderResult.class);
			}
			if(orderResult!=null){
				notifyOrderStatus(orderResult.getOrderId(), context,RecordInfo.STATUS_START);
			}
		}
	}
	
	
	 // 通知展示
	@Override
	 public void onNotifactionShowedResult(Context context,
			 XGPushShowedResult notifiShowedRlt) {
	}
	 
	 
	 // 反注册
	@Override
	 public void onUnregisterResult(Context context, int errorCode) {
		 // With no context, the receiver stays registered on the bus.
		 if (context == null) {
			 return;
	       }
		 // Undoes the bus registration made in onRegisterResult.
		 BusProvider.getBus().unregister(this);
	        String text = "";
	        if (errorCode != 0) {
	            text = "反注册失败" + errorCode;
	        }
	    }
	 
	 
	 // 设置标签
	@Override
	 public void onSetTagResult(Context context, int errorCode, String tagName) {
		 if (context == null) {
			 return;
		 }
	    String text = "";
	        if (errorCode == 0) {
	            text = "\"" + tagName + "\"设置成功";
	        } else {
	            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
	     }
	        
	        
	    }
	    // 删除标签
	 @Override
	 public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		 if (context == null) {
			 return;
		}
	        String text = "";
	        if (errorCode == 0) {
	            text = "\"" + tagName + "\"删除成功";
	        } else {
	            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
	        }
	        
	        
	    }
	
	 
	 // 通知被点击
	@Override
	 public void onNotifactionClickedResult(Context context,
	 XGPushClickedResult message) {
		 if (context == null || message == null) {
	            return;
		 }
		 String text = "";
		 if (message.getActionType() == 0) {
			 // 通知在通知栏被点击
			 text = "通知被打开 :" + message;
		 } else if (message.getActionType() == 2) {
	            // 通知被清除
			 text = "通知被清除 :" + message;
		 }
		 // 获取自定义key-value
		 String customContent = message.getCustomContent();
		
		// Content that is null or empty is skipped before parsing.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
	            // 读取自定义的key
				if (!obj.isNull("key")) {
					@SuppressWarnings("unused")
					String value = obj.getString("key");	              
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged; the click has no other effect here.
				e.printStackTrace();
			}
		}
	}

	 // 注册
	@Override
	 public void onRegisterResult(Context context, int errorCode,
			 XGPushRegisterResult message) {
		 if (context == null || message == null) {
			 return;
		 }
		 // Registers this receiver on the bus whenever both context and result are present,
		 // whatever the error code.
		 BusProvider.getBus().register(this);
		 String text = "";
		 if (errorCode == 0) {
			 // 在这里拿token
			 String token = message.getToken();
			 text = message + "注册成功>>Token:" + token;
	        } else {
	            text = message + "注册失败，错误码：" + errorCode;
	        }
	       
	       
	    }


	 @Override
	 public void onTextMessage(Context context, XGPushTextMessage message) {
		 String customContent = message.getCustomContent();
		 if (customContent != null && customContent.length() != 0) {
			 
			 // A JSONException from parsing or from handleCustomContent is logged, and the message
			 // is dropped.
			 try {
				 JSONObject json=new JSONObject(customContent);
				 handleCustomContent(json,context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
