/*
 * Static helpers chain a purchase: placeOrder calls lineAloneBuy and, on 101, getPayType; buy runs
 * that off the UI thread; showOrderResult opens this screen on 109 with a BuyEntity extra. The
 * screen then reads application.orderEntity and payTypeEntityList and keeps each entry's isChecked
 * in step with a radio group whose button ids are index plus one. runTask sends each request's
 * Message to handler, which turns the what codes into toasts, the payment page or finish.
 */
package com.fenledex.cheetah.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenledex.cheetah.DismissDialogRunnable;
import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.entity.PayTypeEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.justsoso.faster.R;

import java.util.List;

/**
 * Pays the order in application.orderEntity: lists application.payTypeEntityList (the first one
 * checked), opens the payment page the server returns, and asks the server for the order status.
 */
public class ChoosePayActivity extends BaseActivity {
    /**
     * Null when the intent has no buyEntity extra; the name and day labels then stay unset.
     */
    public BuyEntity buyEntity;
    /**
     * The same list object as application.payTypeEntityList, so the radio listener's isChecked
     * changes are written into the shared list.
     */
    public List<PayTypeEntity> payTypeEntityList;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even though runTask sends
     * from an executor thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A true result means superHandleMessage consumed the message and the switch below is
            // skipped.
            if (superHandleMessage(msg)) {
                return;
            }
            // The "" default turns a missing msg key into an empty toast rather than null.
            String msgStr = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 105: // open the payment page
                    try {
                        // The URL comes from application.thirdPayEntity, not from the message; if
                        // no app can open it, the pay_fail toast is shown.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(application.thirdPayEntity.payUrl)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 117: // paid
                    Toast.makeText(activity, getString(R.string.screens_pay_success), Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 106:
                case 118: // not paid: show the server message
                    Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
                    break;
                case 107:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                case 108:
                case 119:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay);
        buyEntity = (BuyEntity) getIntent().getSerializableExtra("buyEntity");
        payTypeEntityList = application.payTypeEntityList;

        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        if (buyEntity != null) {
            ((TextView) findViewById(R.id.tv_pay_name)).setText(buyEntity.name);
            ((TextView) findViewById(R.id.tv_pay_day)).setText(getString(R.string.screens_days, buyEntity.day));
        }
        if (application.orderEntity != null) {
            ((TextView) findViewById(R.id.tv_pay_money)).setText("￥" + application.orderEntity.money);
        }

        RadioGroup rgPayType = findViewById(R.id.rg_pay_type);
        for (int i = 0; payTypeEntityList != null && i < payTypeEntityList.size(); i++) {
            PayTypeEntity payTypeEntity = payTypeEntityList.get(i);
            RadioButton radioButton = new RadioButton(activity);
            // Ids are index plus one so the listener can map back: the third pay type gets id 3
            // and index 2.
            radioButton.setId(i + 1);
            radioButton.setText(payTypeEntity.name);
            rgPayType.addView(radioButton);
            radioButton.setChecked(payTypeEntity.isChecked);
        }
        // Rewrites every flag so only the entry matching checkedId stays true; checkedId 2 sets
        // index 1 and clears the rest.
        rgPayType.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < payTypeEntityList.size(); i++) {
                payTypeEntityList.get(i).isChecked = (i + 1 == checkedId);
            }
        });

        // Both buttons need an order that has been placed (application.orderEntity).
        if (application.orderEntity != null) {
            // Read once here, so the query button keeps asking about this order even if
            // application.orderEntity changes later.
            String orderId = application.orderEntity.orderID;
            // checkedPayType runs inside the task, so it is read on the executor thread at click
            // time, and it is null when nothing is checked.
            findViewById(R.id.btn_pay).setOnClickListener(v -> runTask(service -> service.choosePay(checkedPayType())));
            findViewById(R.id.btn_pay_query).setOnClickListener(v -> runTask(service -> service.queryOrderStatus(orderId)));
        }
    }

    /**
     * Returns the first entry flagged isChecked, or null when the list is null or nothing is
     * flagged.
     */
    public final PayTypeEntity checkedPayType() {
        if (payTypeEntityList != null) {
            for (PayTypeEntity payTypeEntity : payTypeEntityList) {
                if (payTypeEntity.isChecked) {
                    return payTypeEntity;
                }
            }
        }
        return null;
    }

    public interface Task {
        Message run(AlcedoService service);
    }

    /**
     * Runs one AlcedoService request on the executor behind a loading dialog and posts its result.
     */
    public final void runTask(Task task) {
        Dialog loadingDialog = Utils.getLoadingDialog(activity);
        loadingDialog.show();
        application.executorService.execute(() -> {
            AlcedoService alcedoService = application.alcedoService;
            // With no service, no message is sent, but the dialog below is still dismissed.
            if (alcedoService != null) {
                handler.sendMessage(task.run(alcedoService));
            }
            // The dialog is dismissed through runOnUiThread because this line runs on the executor
            // thread.
            runOnUiThread(new DismissDialogRunnable(loadingDialog));
        });
    }

    /**
     * Places an order (a plan when aloneId is null, else a renewal of those private lines) and on
     * success loads the pay types: the result is 109 or the failing step's code.
     */
    public static Message placeOrder(AlcedoService service, String aloneId, String proId, int day, int num) {
        // 101 means the order step succeeded, and the getPayType result then replaces it. For
        // example, 101 followed by getPayType giving 109 returns 109, while an order failure such
        // as 103 returns 103 and getPayType is never called.
        Message msg = service.lineAloneBuy(aloneId, proId, day, 0, num);
        return 101 == msg.what ? service.getPayType() : msg;
    }

    /**
     * Orders from a private line fragment behind a loading dialog; the result goes to
     * showOrderResult on the UI thread.
     */
    public static void buy(BaseFragment fragment, String aloneId, String proId, int num, BuyEntity buyEntity) {
        Dialog loadingDialog = Utils.getLoadingDialog(fragment.activity);
        loadingDialog.show();
        fragment.application.executorService.execute(() -> {
            AlcedoService alcedoService = fragment.application.alcedoService;
            // buyEntity.day is read here, so buyEntity must not be null; with no service, msg is
            // null and only the dialog is dismissed.
            Message msg = alcedoService != null ? placeOrder(alcedoService, aloneId, proId, buyEntity.day, num) : null;
            fragment.activity.runOnUiThread(() -> {
                // The dialog is dismissed first, so it is gone before showOrderResult starts an
                // activity or shows a toast.
                new DismissDialogRunnable(loadingDialog).run();
                if (msg != null) {
                    showOrderResult(fragment, msg, buyEntity);
                }
            });
        });
    }

    /**
     * Shows a placeOrder result in a fragment: 109 opens this screen for buyEntity, the other codes
     * show their message.
     */
    public static void showOrderResult(BaseFragment fragment, Message msg, BuyEntity buyEntity) {
        // The result arrives asynchronously, so a fragment that is no longer added is skipped
        // before getString or startActivity would need its host.
        if (!fragment.isAdded() || fragment.activity.superHandleMessage(msg)) {
            return;
        }
        if (109 == msg.what) {
            Intent intent = new Intent(fragment.context, ChoosePayActivity.class);
            // This works because BuyEntity is Serializable, and onCreate reads it back with
            // getSerializableExtra.
            intent.putExtra("buyEntity", buyEntity);
            fragment.startActivity(intent);
            return;
        }
        String text = msg.getData().getString("msg", "");
        // 103 and 111 show the data format error, 104 and 112 show the access error, and any other
        // code shows the server's msg text.
        if (103 == msg.what || 111 == msg.what) {
            text = fragment.getString(R.string.error_data_format);
        } else if (104 == msg.what || 112 == msg.what) {
            text = fragment.getString(R.string.error_access);
        }
        Toast.makeText(fragment.context, text, Toast.LENGTH_SHORT).show();
    }
}
