package com.fenledex.cheetah;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenledex.cheetah.entity.BuyEntity;
import com.fenledex.cheetah.entity.ChangeGroupEntity;
import com.fenledex.cheetah.entity.ConfigEntity;
import com.fenledex.cheetah.entity.LineDataEntity;
import com.fenledex.cheetah.entity.LineEntity;
import com.fenledex.cheetah.entity.MessageEntity;
import com.fenledex.cheetah.entity.OrderDetailEntity;
import com.fenledex.cheetah.entity.OrderEntity;
import com.fenledex.cheetah.entity.PayTypeEntity;
import com.fenledex.cheetah.entity.RetrievePasswordEntity;
import com.fenledex.cheetah.entity.TagEntity;
import com.fenledex.cheetah.entity.TgflBaobiaoEntity;
import com.fenledex.cheetah.entity.TgflIndexEntity;
import com.fenledex.cheetah.entity.TgflSkQueryEntity;
import com.fenledex.cheetah.entity.TgflTixianEntity;
import com.fenledex.cheetah.entity.ThirdPayEntity;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.entity.UserMytgsEntity;
import com.fenledex.cheetah.rest.CloudRest;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.ui.Share2WithdrawnListActivity;
import com.fenledex.cheetah.ui.Share2WithdrawnListActivityLoad;
import com.fenledex.cheetah.ui.Share3ListActivity;
import com.fenledex.cheetah.ui.Share3ListMytgsTask;
import com.fenledex.cheetah.util.SharedPreferencesHelper;
import com.github.shadowsocks.bg.BaseService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: keeps the session state (user, lines, config, server address), binds
 * AlcedoService, and reports the crash details when an exception is not caught.
 */
public class MainApplication extends Application {
    public static MainApplication instance;

    //screens
    public List<Activity> activityList = new ArrayList<>();
    //thread pool
    public ExecutorService executorService = Executors.newCachedThreadPool();
    public SharedPreferencesHelper sharedPreferencesHelper;
    public AlcedoService alcedoService;
    private boolean serviceBound;
    /**
     * Runs once the service is bound. The login screen uses it while it waits for the service.
     */
    public Runnable serviceConnectedRunnable;

    //device and language
    public String deviceID;
    public String language;
    public Locale locale;
    public String invitationCode = "";

    //server
    private String serverDomain = "";
    public String serverHost = "";
    public String serverSsl = "";
    public String apiUrl = "";
    public String currentServerDomain = "";

    //user
    public UserEntity userEntity;
    public boolean isLogin;
    public boolean isSigned;
    public String token;
    public String loginUserId;
    public String wxOpenId = "";

    //line
    public List<LineEntity> lineEntityList = new ArrayList<>();
    public List<TagEntity> tagEntityList = new ArrayList<>();
    public LineEntity currentLineEntity;
    public LineDataEntity privateLineDataEntity;
    public int currentSSOnlineID;
    public BaseService.State state = BaseService.State.Idle;
    public ConfigEntity configEntity;

    //buy
    public List<BuyEntity> buyEntityList = new ArrayList<>();
    public List<PayTypeEntity> payTypeEntityList = new ArrayList<>();
    public OrderEntity orderEntity;
    public ThirdPayEntity thirdPayEntity;
    public List<OrderDetailEntity> orderDetailEntityList = new ArrayList<>();
    public ChangeGroupEntity changeGroupEntity;

    //verify code
    public String mailRegisterCodeResponseData;
    public String mobileRegisterCodeResponseData;
    public String mailResetPasswordCodeResponseData;
    public String mobileResetPasswordCodeResponseData;
    public String bindMailCodeResponseData;
    public String bindMobileCodeResponseData;
    public RetrievePasswordEntity retrievePasswordEntity;

    //message
    public List<MessageEntity> messageEntityList = new ArrayList<>();
    public MessageEntity messageEntity;

    //promotion
    public UserMytgsEntity userMytgsEntity;
    public List<TgflBaobiaoEntity> tgflBaobiaoEntityList = new ArrayList<>();
    public TgflIndexEntity tgflIndexEntity;
    public TgflSkQueryEntity tgflSkQueryEntity;
    public List<TgflTixianEntity> tgflTixianEntityList = new ArrayList<>();

    public CloudRest cloudRest;
    public CommonDialog commonDialog;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof AlcedoService.LocalBinder)) {
                return;
            }
            alcedoService = ((AlcedoService.LocalBinder) binder).getService();
            if (serviceConnectedRunnable != null) {
                Runnable runnable = serviceConnectedRunnable;
                serviceConnectedRunnable = null;
                runnable.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            alcedoService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "alcedo");
        locale = Locale.getDefault();
        language = locale.getLanguage();
        deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = (String) sharedPreferencesHelper.getSharedPreference("device_id", "");
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = UUID.randomUUID().toString().replace("-", "");
                sharedPreferencesHelper.put("device_id", deviceID);
            }
        }
        cloudRest = new CloudRest();
        commonDialog = new CommonDialog();

        // After the crash is reported, the system's default handler takes over.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            uploadCrash(throwable);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        });
    }

    /**
     * Binds AlcedoService, only once. The launch screen calls it.
     */
    public void bindAlcedoService() {
        if (!serviceBound) {
            serviceBound = bindService(new Intent(this, AlcedoService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Reports the crash text on a separate thread, since the main thread cannot use the network,
     * and waits 5 seconds at most.
     */
    public void uploadCrash(Throwable throwable) {
        AlcedoService service = alcedoService;
        if (service == null || TextUtils.isEmpty(serverDomain)) {
            return;
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        Thread upload = new Thread(() -> service.crashUpload(writer.toString()));
        upload.start();
        try {
            upload.join(5000);
        } catch (InterruptedException ignored) {
        }
    }

    public String getServerDomain() {
        return serverDomain;
    }

    /**
     * Server address. apiUrl gets the same value, and currentServerDomain its host:port.
     */
    public void setServerDomain(String serverDomain) {
        this.serverDomain = serverDomain;
        apiUrl = serverDomain;
        Uri uri = Uri.parse(serverDomain);
        currentServerDomain = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
    }

    public String getCurrentAppLanguage() {
        return language;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public List<LineEntity> getLineEntityList() {
        return lineEntityList;
    }

    public List<TagEntity> getTagEntityList() {
        return tagEntityList;
    }

    /**
     * Connection state: 0 not connected, 1 connecting, 2 connected.
     */
    public int getStartState() {
        if (state == BaseService.State.Connected) {
            return 2;
        }
        return state == BaseService.State.Connecting ? 1 : 0;
    }

    public void showInfoDialog(Dialog dialog, boolean cancelable, String message, Object tag, boolean autoDismiss) {
        dialog.setCancelable(cancelable);
        TextView textView = new TextView(dialog.getContext());
        textView.setText(message);
        textView.setTag(tag);
        dialog.addContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        if (autoDismiss) {
            new Handler().postDelayed(dialog::dismiss, 2000);
        }
    }

    //selected line
    public void setSpLineId(int lineId) {
        sharedPreferencesHelper.put("sp_line_id", lineId);
    }

    public void setSpLineName(String lineName) {
        sharedPreferencesHelper.put("sp_line_name", lineName);
    }

    public void setSpEnableAndroid(int enableAndroid) {
        sharedPreferencesHelper.put("sp_enable_android", enableAndroid);
    }

    public void setSpPrice(String price) {
        sharedPreferencesHelper.put("sp_price", price);
    }

    /**
     * Promoted users list: run by the task of the screen that asked for it, and the result goes to
     * that screen's handler.
     */
    public void createGetMyTgsTask(Handler handler) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity instanceof Share3ListActivity && ((Share3ListActivity) activity).handler == handler) {
                new Share3ListMytgsTask((Share3ListActivity) activity).run();
            }
        }
    }

    /**
     * Withdrawal records: run by the task of the screen that asked for them, and the result goes
     * to that screen's handler.
     */
    public void createGetTgflTixianListTask(Handler handler) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity instanceof Share2WithdrawnListActivity && ((Share2WithdrawnListActivity) activity).handler == handler) {
                new Share2WithdrawnListActivityLoad((Share2WithdrawnListActivity) activity).run();
            }
        }
    }
}
