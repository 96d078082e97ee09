/*
 * Bound Android service behind the app's account, line-list, payment and registration screens,
 * which also turns the state of two VPN engines into one status notification. Most request methods
 * build a form, send it through httpRequest and map the server's code onto a Message whose what
 * value the caller switches on, with any server text under the "msg" key. The client from
 * httpRequestClient prepends device fields, swaps the "Null" access-token placeholder for the
 * stored token, and on a -1 Code refreshes tokens once and retries. Methods that may run before
 * login call getAvailableServerDomain when application.serverDomain is empty; it fills
 * serverDomain, serverHost and serverSsl, which every HTTP client reads. A repeating alarm
 * re-delivers a loop action to onStartCommand, which reports the Shadowsocks session on a
 * single-thread executor and stops Shadowsocks after five failed reports with no success between
 * them.
 */
package com.fenledex.cheetah.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenledex.cheetah.MainActivity
import com.fenledex.cheetah.MainApplication
import com.fenledex.cheetah.Utils
import com.fenledex.cheetah.entity.ConfigEntity
import com.fenledex.cheetah.entity.LineLoadResponseEntity
import com.fenledex.cheetah.entity.LineResponseEntity
import com.fenledex.cheetah.entity.LoginResponseEntity
import com.fenledex.cheetah.entity.OrderResponseEntity
import com.fenledex.cheetah.entity.PayTypeEntity
import com.fenledex.cheetah.entity.PayTypeResponseEntity
import com.fenledex.cheetah.entity.PublicResponseEntity
import com.fenledex.cheetah.entity.TgflBaobiaoResponseEntity
import com.fenledex.cheetah.entity.ThirdPayResponseEntity
import com.fenledex.cheetah.entity.UserMytgsResponseEntity
import com.fenledex.cheetah.sdk.shadowsocks.core.LocalVpnService
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig
import com.fenledex.cheetah.sdk.strongswan.logic.VpnStateService
import com.fenledex.cheetah.util.SharedPreferencesHelper
import com.github.shadowsocks.Core
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.justsoso.faster.R

import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import mobilebao.MobileExt
import mobilebao.Mobilebao
import mobilebao.OkHttpUtil

import okhttp3.Dns
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements both engines' listener interfaces, so Shadowsocks status (onStatusChanged) and IKE
 * state (stateChanged) both write the one connectStatus field and repost the notification with id
 * 1. The request methods block on network I/O through OkHttp's execute, so callers must run them
 * off the main thread, where Android rejects network calls.
 */
class AlcedoService : Service(), LocalVpnService.onStatusChangedListener, VpnStateService.VpnStateListener {

    //线程池
    val executorService = Executors.newSingleThreadExecutor()

    /**
     * context
     */
    lateinit var context: Context

    /**
     * application
     */
    lateinit var application: MainApplication

    /**
     * preferences helper
     */
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    /**
     * binder
     */
    val mBinder = LocalBinder()

    //同步锁
    val mServiceLock = Any()

    //IKE Service层
    var ikeStateService: VpnStateService? = null

    //NotificationManager
    lateinit var notificationManager: NotificationManager

    //NotificationChannel
    var notificationChannel: NotificationChannel? = null

    //AlarmManager
    lateinit var alarmManager: AlarmManager

    //simple date format
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    //是否循环检测Shadowsocks在线状态
    var isLoop = false

    //定时发送Shadowsocks在线状态
    var loopSendSSConnectPend: PendingIntent? = null

    //状态：初始-1，连接中-4，已经连接-3，正在断开-2，断开-1。
    var connectStatus = 0

    /**
     * Count of failed online reports since the last start or success. The loop resets it to 0 on
     * the start action and on each success; at 5 it cancels the alarm and stops Shadowsocks. For
     * example, four failures leave it at 4 and re-arm the alarm, and a fifth failure reaches 5 and
     * ends the loop.
     */
    var ssTryTimes = 0
    /**
     * Wall-clock milliseconds of the last report that was actually sent. Starting at 0 lets the
     * first loop tick pass the throttle check in the executor task, because the current time minus
     * 0 is far larger than ssLoopTime.
     */
    var preSSCheckTime: Long = 0

    //IKE Service连接
    val mServiceConnection: ServiceConnection = object : ServiceConnection {
        // Stores the VpnStateService taken from its LocalBinder under mServiceLock and then
        // registers this service as its listener. The cast assumes the binder comes from the
        // bindService call in onCreate, which is the only bind made with this connection.
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            synchronized(mServiceLock) {
                ikeStateService = (binder as VpnStateService.LocalBinder).service
            }
            // Registration is what makes stateChanged fire; until it runs, IKE state changes never
            // reach connectStatus or the notification.
            ikeStateService!!.registerListener(this@AlcedoService)
        }

        // Runs when the bound service's process goes away. Clearing the field makes onDestroy and
        // exit skip unregistering from a service that no longer exists.
        override fun onServiceDisconnected(name: ComponentName?) {
            synchronized(mServiceLock) {
                ikeStateService = null
            }
        }
    }

    /**
     * VpnStateServiceListener
     * IKE Service需要重载的方法
     */
    override fun stateChanged() {
        // State and error state are both read from the bound IKE service every time it notifies,
        // so the mapping below always uses the service's current values.
        val connectionState = ikeStateService!!.state
        val errorState = ikeStateService!!.errorState
        // An error state takes priority over the connection state and shows as disconnected (1),
        // which makes buildNotification offer the connect action.
        if (errorState != VpnStateService.ErrorState.NO_ERROR) {
            connectStatus = 1
        } else {
            // Maps IKE states onto the codes buildNotification reads: CONNECTING gives 4,
            // CONNECTED 3, DISCONNECTING 2 and DISABLED 1. Any state not listed leaves
            // connectStatus unchanged.
            when (connectionState) {
                VpnStateService.State.CONNECTING -> connectStatus = 4
                VpnStateService.State.CONNECTED -> connectStatus = 3
                VpnStateService.State.DISCONNECTING -> connectStatus = 2
                VpnStateService.State.DISABLED -> connectStatus = 1
            }
        }
        // Reposts notification id 1, the same id onStatusChanged uses, so whichever engine
        // reported last decides what the notification shows.
        val notification = buildNotification(false)
        notificationManager.notify(1, notification)
    }

    /**
     * Required by the IKE listener interface; log lines from that engine are ignored here.
     */
    override fun onLogReceived(logItem: String) {
    }

    /**
     * Shadowsocks回调：状态改变
     *
     * @param profileName profileName
     * @param connectStatus connectStatus
     */
    override fun onStatusChanged(profileName: String, connectStatus: Boolean) {
        // The parameter shadows the field, hence this.connectStatus. Shadowsocks reports only on
        // or off, so it maps to connected (3) or disconnected (1); the connecting and
        // disconnecting states come only from the IKE side.
        if (connectStatus) {
            this.connectStatus = 3
        } else {
            this.connectStatus = 1
        }
        // Rebuilds the private notification, which nests a public version, and replaces id 1 so
        // the shown state follows the Shadowsocks callback.
        val notification = buildNotification(false)
        notificationManager.notify(1, notification)
    }

    /**
     * binding
     *
     * @param intent intent
     * @return IBinder
     */
    override fun onBind(intent: Intent?): IBinder? {
        // Every bind gets the same LocalBinder; clients call getService on it and then call the
        // request methods directly in this process.
        return mBinder
    }

    /**
     * onCreate
     */
    override fun onCreate() {
        // onCreate sets connectStatus to 1 so the first notification built shows the disconnected
        // title and the connect action.
        super.onCreate()
        //init
        connectStatus = 1
        // Shared state lives on MainApplication: server domain and host, the user entity, line
        // lists, order and payment entities. Almost every method below reads or writes these
        // fields, so the cast must succeed for the service to work at all.
        application = this.getApplication() as MainApplication
        context = applicationContext
        // One preferences file, "alcedo", holds tokens, the cached domain response, the s1 string,
        // the merged config JSON and login data. All methods go through this single helper.
        sharedPreferencesHelper = SharedPreferencesHelper(this.context, "alcedo")

        //init Notification manager
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist from Android O. The id created here must match the
        // setChannelId in buildNotification, or posts on O and later are not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW keeps the status notification silent. The lights, badge and
            // lockscreen settings below only take effect because they are applied before
            // createNotificationChannel.
            val channel = NotificationChannel("com.flybird.alcedo", "Alcedo Channel One", NotificationManager.IMPORTANCE_LOW)
            notificationChannel = channel
            channel.enableLights(false)
            channel.setShowBadge(false)
            channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(channel)
        }

        //init alarm manager
        alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager

        //Shadowsocks callback
        LocalVpnService.addOnStatusChangedListener(this)
        // Binding with BIND_AUTO_CREATE starts VpnStateService if needed. The connection arrives
        // later through mServiceConnection, so ikeStateService stays null until onServiceConnected
        // runs.
        val intent = Intent(this, VpnStateService::class.java)
        this.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * onDestroy
     */
    override fun onDestroy() {
        // Undoes what onCreate set up: removes the Shadowsocks listener, unregisters from IKE if
        // still bound, unbinds, and shuts down the executor.
        super.onDestroy()
        LocalVpnService.removeOnStatusChangedListener(this)
        if (ikeStateService != null) {
            ikeStateService!!.unregisterListener(this)
        }
        // unbindService throws IllegalArgumentException when the connection is no longer bound,
        // for example after exit has already unbound it; the catch lets destruction continue.
        try {
            this.unbindService(mServiceConnection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // shutdown lets a task that is already running finish but refuses new submissions.
        executorService.shutdown()
    }

    /**
     * onStart
     *
     * @param intent intent
     * @param flags flags
     * @param startId startId
     * @return int
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Two actions are handled. The start action arms the first alarm; the loop action,
        // delivered by that alarm, sends one report and re-arms. Any other or null intent falls
        // through to the base result.
        if (intent != null) {
            //启动循环发送Shadowsocks在线状态
            if ("com.flybird.alcedo.action.send.ss.connect.start" == intent.action) {
                // The first report is due one ssLoopTime after start, which is 20000 ms unless the
                // companion value has been changed.
                val triggerTime = SystemClock.elapsedRealtime() + ssLoopTime
                val loopIntent = Intent(this, AlcedoService::class.java)
                loopIntent.action = "com.flybird.alcedo.action.send.ss.connect.loop"
                // The same request code 0 and an intent with the same action give the same
                // PendingIntent identity each time, so setExact replaces an earlier alarm instead
                // of adding one, and one cancel clears it.
                loopSendSSConnectPend = PendingIntent.getService(this, 0, loopIntent, 0)
                // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device, matching the
                // elapsedRealtime-based trigger time computed above.
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, loopSendSSConnectPend)
                // Starting resets the failure count, so failures from an earlier session do not
                // count toward the limit of five.
                ssTryTimes = 0
                isLoop = true
            } else if ("com.flybird.alcedo.action.send.ss.connect.loop" == intent.action) {
                // Reports only while an online session id exists. With 0 nothing is scheduled
                // again, so the chain ends until the start action is sent once more.
                if (application.currentSSOnlineID > 0) {
                    //提交线程池循环
                    executorService.execute {
                        // The task runs on the single-thread executor because httpRequest blocks;
                        // with one thread, two reports never overlap and ssTryTimes and
                        // preSSCheckTime are not changed concurrently by loop tasks.
                        val now = System.currentTimeMillis()
                        // Sends only if at least ssLoopTime minus 2000 ms has passed since the
                        // last report. With ssLoopTime 20000, a tick 17000 ms after the last send
                        // gives 17000 + 2000 = 19000 < 20000 and only re-arms. A tick at 18000 ms
                        // gives 20000 >= 20000 and sends.
                        if (now - preSSCheckTime + 2000 >= ssLoopTime) {
                            preSSCheckTime = now
                            val msg = Message()
                            var url: String
                            var formBody: FormBody.Builder
                            var responseText: String?
                            if (null == application.userEntity) {
                                // A missing user, an empty token or an online id of 0 all produce
                                // 34, which counts as a failed attempt below.
                                msg.what = 34
                            } else {
                                // The token is checked for emptiness only; the "Null" placeholder
                                // set after login passes this check, and the interceptor replaces
                                // it with the stored token.
                                if (TextUtils.isEmpty(application.userEntity.accessToken)) {
                                    msg.what = 34
                                } else {
                                    // The online id is read again inside the task because it may
                                    // have changed after the check made on the calling thread.
                                    if (application.currentSSOnlineID == 0) {
                                        msg.what = 34
                                    } else {
                                        // Built from the current serverDomain, language and
                                        // version name; t=ss_fastonline selects the online report
                                        // on the server.
                                        url = application.serverDomain + "?p=apido&c=1&t=ss_fastonline&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)

                                        formBody = FormBody.Builder()
                                        formBody.add("accessToken", application.userEntity.accessToken)
                                        formBody.add("onlineid", application.currentSSOnlineID.toString())
                                        // nodetype is "1" when the current line's endtime is
                                        // greater than 0 and "0" otherwise.
                                        formBody.add("nodetype", if (application.currentLineEntity.endtime > 0) "1" else "0")
                                        // httpRequest gives null on an I/O error or a non-2xx
                                        // status, and that case becomes 34 below.
                                        responseText = httpRequest(url, formBody)
                                        if (responseText != null) {
                                            try {
                                                val responseJSONObject = JSONObject(responseText)
                                                val jsonData = responseJSONObject.toString()
                                                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                                                // Code 1 becomes 36 (success). 401, which
                                                // httpRequestClient writes into Code when a token
                                                // refresh fails, becomes -1 (login expired). Any
                                                // other code becomes 37 and carries the server's
                                                // message.
                                                if (1 == commonResponseEntity.code) {
                                                    msg.what = 36
                                                } else if (401 == commonResponseEntity.code) {
                                                    msg.what = -1
                                                    val b = Bundle()
                                                    b.putString("msg", commonResponseEntity.msg)
                                                    msg.data = b
                                                } else {
                                                    msg.what = 37
                                                    val b = Bundle()
                                                    b.putString("msg", commonResponseEntity.msg)
                                                    msg.data = b
                                                }
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                                // A body that is not JSON becomes 35, which counts
                                                // as a failed attempt.
                                                msg.what = 35
                                            }

                                        } else {
                                            msg.what = 34
                                        }
                                    }
                                }
                            }
                            //登陆过期
                            if (-1 == msg.what) {
                                // An expired login is broadcast locally and the task returns
                                // without re-arming the alarm. The loop stops, but ssTryTimes and
                                // isLoop keep their values.
                                val localIntent = Intent("com.flybird.alcedo.action.login.expired")
                                LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent)
                                return@execute
                            }
                            // Message.getData creates an empty Bundle when none was set, so
                            // errorMsg is null for the codes that carry no message, such as 34 and
                            // 35.
                            val errorMsg = msg.data.getString("msg")
                            // Success re-arms the alarm one interval ahead and resets the failure
                            // count to 0.
                            if (36 == msg.what) {
                                Log.i("AlcedoService", "loop send ss connect success")
                                val triggerTime = SystemClock.elapsedRealtime() + ssLoopTime
                                val loopIntent = Intent(this, AlcedoService::class.java)
                                loopIntent.action = "com.flybird.alcedo.action.send.ss.connect.loop"
                                loopSendSSConnectPend = PendingIntent.getService(this, 0, loopIntent, 0)
                                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, loopSendSSConnectPend)
                                ssTryTimes = 0
                                isLoop = true
                            } else {
                                // Each of 34, 35 and 37 adds one failure. A throttled tick never
                                // reaches this point, so skipped ticks do not count.
                                ssTryTimes++
                                if (ssTryTimes >= 5) {
                                    // After the fifth failure the alarm is cancelled and
                                    // Shadowsocks is stopped through Core.stopService. isLoop
                                    // becomes false, so exit will not cancel the alarm again.
                                    Log.i("AlcedoService", "loop send ss connect fail, code:" + msg.what + ",error:" + errorMsg)
                                    alarmManager.cancel(loopSendSSConnectPend)
                                    Core.stopService()
                                    isLoop = false
                                } else {
                                    // Fewer than five failures: the alarm is re-armed with the
                                    // same interval, so the next attempt comes one ssLoopTime
                                    // later.
                                    Log.i("AlcedoService", "loop send ss connect fail, tryTimes:" + ssTryTimes)
                                    val triggerTime = SystemClock.elapsedRealtime() + ssLoopTime
                                    val loopIntent = Intent(this, AlcedoService::class.java)
                                    loopIntent.action = "com.flybird.alcedo.action.send.ss.connect.loop"
                                    loopSendSSConnectPend = PendingIntent.getService(this, 0, loopIntent, 0)
                                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, loopSendSSConnectPend)
                                    isLoop = true
                                }
                            }
                        } else {
                            // Throttled tick: nothing is sent and the failure count is untouched;
                            // only the next alarm is set.
                            val triggerTime = SystemClock.elapsedRealtime() + ssLoopTime
                            val loopIntent = Intent(this, AlcedoService::class.java)
                            loopIntent.action = "com.flybird.alcedo.action.send.ss.connect.loop"
                            loopSendSSConnectPend = PendingIntent.getService(this, 0, loopIntent, 0)
                            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, loopSendSSConnectPend)
                            isLoop = true
                        }
                    }
                } else {
                    // With no online id the loop ends here: only a log line is written and no
                    // alarm is set.
                    Log.i("AlcedoService", "loop send ss connect fail, onlineId=0")
                }
            }
        }
        // Returns the base Service result; no explicit restart mode is chosen here.
        return super.onStartCommand(intent, flags, startId)
    }

    ///////////////////////////// builder /////////////////////////////

    /**
     * build notification
     */
    fun buildNotification(isForeground: Boolean): Notification {
        // With isForeground true this builds the public, lock-screen version without actions. With
        // false it builds the full version and nests a public one by calling itself once; the
        // recursion ends because the true branch skips the block that recurses.
        val builder = NotificationCompat.Builder(this)
        builder.setSmallIcon(R.mipmap.logo)
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE)
        // Must equal the channel id created in onCreate, or the notification is not shown on
        // Android O and later.
        builder.setChannelId("com.flybird.alcedo")
        // The public version is VISIBILITY_PUBLIC and the full one VISIBILITY_PRIVATE, so the lock
        // screen shows the nested public version in place of the full one.
        builder.setVisibility(if (isForeground) NotificationCompat.VISIBILITY_PUBLIC else NotificationCompat.VISIBILITY_PRIVATE)
        // The title is the current line's name when a line is selected, otherwise the app name.
        val lineEntity = application.currentLineEntity
        if (lineEntity != null) {
            builder.setContentTitle(lineEntity.name)
        } else {
            builder.setContentTitle(getString(R.string.app_name))
        }
        var title = getString(R.string.app_name)
        var action = getString(R.string.app_name)
        var showAction = false
        var pendingIntent: PendingIntent? = null
        // Maps connectStatus onto text and action. 1 gives disconnected with a connect action, 2
        // disconnecting, 4 connecting, and 3 connected with a chronometer and a disconnect action.
        // Any other value keeps the app name as text and shows no action.
        when (connectStatus) {
            1 -> {
                title = getString(R.string.status_disconnected)
                showAction = true
                // Action intents open MainActivity with an action string. All use request code 0
                // with FLAG_UPDATE_CURRENT. Because the action is part of PendingIntent identity,
                // the connect, disconnect, exit and open intents stay separate and do not
                // overwrite one another.
                val actionIntent = Intent(applicationContext, MainActivity::class.java)
                actionIntent.action = "com.flybird.alcedo.action.connect"
                pendingIntent = PendingIntent.getActivity(applicationContext, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                action = getString(R.string.action_connect)
            }
            2 -> title = getString(R.string.status_disconnecting)
            4 -> title = getString(R.string.status_connecting)
            3 -> {
                title = getString(R.string.status_connected)
                // The chronometer counts from the notification's when time, which the builder sets
                // at construction. Each rebuild through stateChanged or onStatusChanged therefore
                // restarts the shown timer.
                builder.setUsesChronometer(true)
                showAction = true
                val actionIntent = Intent(applicationContext, MainActivity::class.java)
                actionIntent.action = "com.flybird.alcedo.action.disconnect"
                pendingIntent = PendingIntent.getActivity(applicationContext, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                action = getString(R.string.action_disconnect)
            }
        }
        // Only the full version gets the action buttons, the exit button, the status as content
        // text and the nested public version. The public one shows only the title.
        if (!isForeground) {
            if (showAction) {
                // pendingIntent is set only in the branches that also set showAction, so the
                // action button is added only for states 1 and 3.
                builder.addAction(R.mipmap.ic_notification, action, pendingIntent)
            }
            val exitAction = Intent(applicationContext, MainActivity::class.java)
            exitAction.action = "com.flybird.alcedo.action.exit"
            val exitPendingIntent = PendingIntent.getActivity(applicationContext, 0, exitAction, PendingIntent.FLAG_UPDATE_CURRENT)
            builder.addAction(R.mipmap.ic_close, getString(R.string.exit_app), exitPendingIntent)
            builder.setContentText(title)
            // The nested call with true returns without recursing further, so the structure is
            // exactly one level deep.
            builder.setPublicVersion(buildNotification(true))
        }
        // Tapping the notification body opens MainActivity without an action, which keeps it
        // separate from the action buttons' PendingIntents.
        val openIntent = Intent(applicationContext, MainActivity::class.java)
        builder.setContentIntent(PendingIntent.getActivity(applicationContext, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT))
        return builder.build()
    }

    /**
     * exit
     */
    fun exit() {
        //停止Shadowsocks服务
        Core.stopService()

        //取消定时器
        if (isLoop) {
            // isLoop guards the cancel, so it only runs after an alarm has been armed and
            // loopSendSSConnectPend has been set.
            alarmManager.cancel(loopSendSSConnectPend)
            isLoop = false
        }

        //Listener
        LocalVpnService.removeOnStatusChangedListener(this)

        //注销IKE回调
        if (ikeStateService != null) {
            // Unregistering and unbinding happen only while bound. onDestroy later calls
            // unbindService again, and its try/catch absorbs that second unbind.
            ikeStateService!!.unregisterListener(this)
            this.unbindService(mServiceConnection)
        }
        // stopSelf ends only the started state; the service is destroyed once no client remains
        // bound, and onDestroy then runs.
        this.stopSelf()
    }

    /**
     * 获取可用的域名
     *
     * @return Message
     */
    fun getAvailableServerDomain(): Message {
        // Result codes: 1 means no network or a server answer with type -1, 2 means success with
        // the domain stored, and 3 means an empty or unusable answer. Callers proceed only on 2
        // and otherwise return this Message as it is.
        val msg = Message()
        var availableDomain: String
        if (!Utils.isNetworkConnected(context)) {
            msg.what = 1
        } else {
            // The source is the response cached after the last success, stored encrypted and
            // decrypted here. It stays empty on first use.
            var source = sharedPreferencesHelper.getSharedPreference("server_domain_1__", "") as String
            if (!TextUtils.isEmpty(source)) {
                source = Utils.decrypt(source)
            }
            // s1 comes from preferences, where login and auto-registration store the server's
            // dataurls. When it is empty, the built-in string below is used instead.
            var s1 = sharedPreferencesHelper.getSharedPreference("server_s1_1__", "") as String

            if ("".equals(s1)) {
                s1 = "e10676b6a425f3d3a0bfc9f9bd14dc9ed5981a3a1a8efdf6b6d71745538f8d699b6d67e97e0e7153f89e252bd90f22e74df012629b112c8152f1f1cab26615667c6ebb2e4e303962e3e823310002ffba503d9d62674aa4a143191ae8f5bc031da813189c517264a7ff7cf1b54b1eda579cee1e1c6b9cd9ee9c784de56df714100557dd6c7427dac6c3052ea29ce10570ed5f2b982e423abae869c1b844b271f7eb9622369b599171f16fb878d722fd1b91afba716e502a9c9861647ca0b81f795a7ed068b5be444b6c1bec956037d4fa30b863ee57c6991c2314fc24b5aa6dd9b043f776c68fb0390e8642ac2432b391db557525c8b9ff4aae2bbeb848afd53a419771eb7d8222c3bf7c37df0a77e38fa04834d781f1e9ec89ae466793d5c90fba1ab339e995fc2132fa72e19f4659e12efca6d31696a48968ab67b2215eadfda8ac3863c9b44bea8a06f5a35a4b95293f141574e6bde8a491651785dafd1b5a6681271ec0c6e9f3a401870a5f306272cc3ac6bc5a01f9b72299e29e52718f9c5517f6224fe1caa89a1ad89f5ecdf114c7aaeaf973f681c45a258f77ec79455129801b7d9a23fe090f84721ecd0778db"
            }
            // When no value is stored, l becomes the current time in seconds plus 172800. For
            // example, a current time of 1,000,000 s gives 1,172,800.
            var l = sharedPreferencesHelper.getSharedPreference("server_l_1__", 0L) as Long
            //fix l
            if (l == 0L) {
                l = System.currentTimeMillis() / 1000 + 172800
            }
            // An empty string from this call counts as failure (3). Otherwise the answer is parsed
            // as a JSON object with indexurl, type, server and zdyssl.
            val response = Mobilebao.getMyUrlByAz(source, s1, l, false, MobileExt())
            if ("" == response) {
                msg.what = 3
            } else {
                try {
                    val responseJSONObject = JSONObject(response)
                    // indexurl is read before type is checked, so an answer without indexurl
                    // throws JSONException and gives 3 even when type is -1. The trim drops
                    // leading and trailing spaces and control characters.
                    val indexUrl = responseJSONObject.getString("indexurl").trim { it <= ' ' }
                    if (responseJSONObject.getInt("type") == -1) {
                        msg.what = 1
                    } else if ("" == indexUrl) {
                        msg.what = 3
                    } else {
                        // The server domain is indexurl with "client.php" appended; an indexurl of
                        // "X/" gives "X/client.php". choosePay later cuts serverDomain at
                        // "client.php" to recover "X/".
                        availableDomain = indexUrl + "client.php"
                        application.serverDomain = availableDomain
                        // server and zdyssl feed httpRequestClientBuilder: server becomes the
                        // address the domain's host resolves to, and zdyssl selects the TLS setup.
                        application.serverHost = responseJSONObject.getString("server")
                        application.serverSsl = responseJSONObject.getString("zdyssl")
                        // The whole answer is cached encrypted and passed back as source the next
                        // time this method runs.
                        sharedPreferencesHelper.put("server_domain_1__", Utils.encrypt(response))
                        msg.what = 2
                    }
                } catch (e: JSONException) {
                    msg.what = 3
                }

            }
        }
        return msg
    }

    /**
     * user login
     *
     * @param userName userName
     * @param password password
     * @return Message
     */
    fun userLogin(relogin: Int, userName: String, password: String): Message {
        //set msg 0
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            // A domain failure returns its own code, 1 or 3, so login callers must also handle
            // those values.
            if (2 != msg.what) {
                return msg
            }
        }
        val url = application.serverDomain + "?p=apido&c=1&t=user_login&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        // username and password are posted as given; the interceptor prepends devid and
        // devauthcode to this form.
        formBody.add("username", userName)
        formBody.add("password", password)
        // relogin is passed through as a number in text form; its meaning is set by the caller and
        // the server.
        formBody.add("relogin", relogin.toString())

        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val loginResponseEntity = Gson().fromJson(jsonData, LoginResponseEntity::class.java)
                // Code 1 gives 10 and persists the account: login mode, access key, both tokens,
                // user id, the user name, and the password and server login password encrypted
                // with Utils.encrypt.
                if (1 == loginResponseEntity.code) {
                    if (loginResponseEntity.userEntity != null) {
                        sharedPreferencesHelper.put("login_mode", "user")
                        sharedPreferencesHelper.put("access_key", loginResponseEntity.userEntity.accessKey)
                        // The access token and refresh token are stored under these two keys,
                        // which the interceptor and refreshTokens read back, so all three must
                        // keep using the same keys.
                        sharedPreferencesHelper.put("ca265285349a66cbeef14ca871e8f842", loginResponseEntity.userEntity.accessToken)
                        sharedPreferencesHelper.put("986938818b604f34a06cdd0b93b16d90", loginResponseEntity.userEntity.refreshToken)
                        sharedPreferencesHelper.put("user_id", loginResponseEntity.userEntity.userID)
                        sharedPreferencesHelper.put("user_name_new", userName)
                        sharedPreferencesHelper.put("password", Utils.encrypt(password))
                        sharedPreferencesHelper.put("password2", Utils.encrypt(loginResponseEntity.userEntity.loginPassword))
                    }
                    // dataurls is saved as the new s1 only when it is empty or longer than 10
                    // characters; lengths 1 to 10 are ignored. An empty value makes the next
                    // getAvailableServerDomain fall back to the built-in string. The value of the
                    // let chain is not used.
                    loginResponseEntity.userEntity?.let { it ->
                        it.dataurls?.let { dataUrls ->
                            if ("" == dataUrls || 10 < dataUrls.length) {
                                sharedPreferencesHelper.put("server_s1_1__", loginResponseEntity.userEntity.dataurls)
                                dataUrls
                            } else null
                        }
                    }
                    // The user entity is kept with its accessToken replaced by "Null". Requests
                    // send that placeholder and the interceptor swaps in the token from
                    // preferences, so the stored token is the one used.
                    application.userEntity = loginResponseEntity.userEntity
                    application.userEntity.accessToken = "Null"
                    // isLogin is set only after a code 1 response, regardless of whether the user
                    // entity was present.
                    application.isLogin = true

                    msg.what = 10
                } else if (-1 == loginResponseEntity.code) {
                    // Code -1 gives 1102, or 88 when the account is marked locked. A -1 here is
                    // not treated as token expiry, because the interceptor skips refresh for
                    // user_login URLs.
                    msg.what = 1102
                    if (1 == loginResponseEntity.isLocked) {
                        msg.what = 88
                    }
                    val b = Bundle()
                    b.putString("msg", loginResponseEntity.msg)
                    msg.data = b
                } else {
                    // Any other code gives 11, or 88 when locked, with the server message under
                    // "msg".
                    msg.what = 11
                    if (1 == loginResponseEntity.isLocked) {
                        msg.what = 88
                    }
                    val b = Bundle()
                    b.putString("msg", loginResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // A body that is not JSON gives 9; a null response from httpRequest, meaning an
                // I/O error or a non-2xx status, gives 8.
                msg.what = 9
            }

        } else {
            msg.what = 8
        }
        return msg
    }

    /**
     * 设备自动注册否则自动登陆
     */
    fun autoRegister(relogin: Int): Message {
        //set msg 0
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            // Same domain check as userLogin: a failure code 1 or 3 is returned unchanged.
            if (2 != msg.what) {
                return msg
            }
        }
        //获取设备ID
        val deviceId = application.deviceID
        //携带设备码防模拟登陆
        val deviceAuthCode = Utils.md5("hgr" + deviceId + "rgh")
        //构造请求URL
        val url = application.serverDomain + "?p=apido&c=1&t=user_reg_auto&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        //add device id
        formBody.add("devid", deviceId)
        //relogin
        formBody.add("relogin", relogin.toString())
        // The invitation code is read from the application and sent as is.
        formBody.add("yqm", application.invitationCode)
        // This is the same digest the interceptor computes. Because the form already contains
        // "devid=", the interceptor prepends only devauthcode and does not add a second devid.
        formBody.add("authcode", deviceAuthCode)
        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val loginResponseEntity = Gson().fromJson(jsonData, LoginResponseEntity::class.java)
                // Success persists the same tokens and ids as userLogin, but with login_mode
                // "device" and without a user name or password.
                if (1 == loginResponseEntity.code) {
                    loginResponseEntity.userEntity?.let {
                        sharedPreferencesHelper.put("login_mode", "device")
                        sharedPreferencesHelper.put("access_key", loginResponseEntity.userEntity.accessKey)
                        sharedPreferencesHelper.put("ca265285349a66cbeef14ca871e8f842", loginResponseEntity.userEntity.accessToken)
                        sharedPreferencesHelper.put("986938818b604f34a06cdd0b93b16d90", loginResponseEntity.userEntity.refreshToken)
                        sharedPreferencesHelper.put("user_id", loginResponseEntity.userEntity.userID)
                        sharedPreferencesHelper.put("password2", Utils.encrypt(loginResponseEntity.userEntity.loginPassword))
                    }
                    // dataurls is handled as in userLogin: saved as s1 when empty or longer than
                    // 10 characters.
                    loginResponseEntity.userEntity?.let { it ->
                        it.dataurls?.let { dataUrls ->
                            if ("" == dataUrls || 10 < dataUrls.length) {
                                sharedPreferencesHelper.put("server_s1_1__", loginResponseEntity.userEntity.dataurls)
                                dataUrls
                            } else null
                        }
                    }
                    application.userEntity = loginResponseEntity.userEntity
                    // As after userLogin, the in-memory token becomes the "Null" placeholder that
                    // the interceptor replaces.
                    application.userEntity.accessToken = "Null"
                    application.isLogin = true
                    // Result codes: 6 success, 7 rejected (88 when locked), 5 for a non-JSON body
                    // and 4 for no response.
                    msg.what = 6
                } else {
                    msg.what = 7
                    if (1 == loginResponseEntity.isLocked) {
                        msg.what = 88
                    }
                    val b = Bundle()
                    b.putString("msg", loginResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 5
            }

        } else {
            msg.what = 4
        }
        return msg
    }

    /**
     * Refreshes the user entity only when the server's userOverTime differs from the one held in
     * memory. It returns 6 when updated and 7 when unchanged or rejected, reusing the numbers
     * autoRegister uses.
     */
    fun refreshMyInfo(): Message {
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }
        // With no user entity nothing is requested and the Message comes back with what 0, unless
        // the domain check above already returned.
        if (null != application.userEntity) {
            val url = application.serverDomain + "?p=apido&c=1&t=user_getMyInfo&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)

            //form body
            val formBody = FormBody.Builder()
            // Sends the in-memory token, normally the "Null" placeholder that the interceptor
            // replaces with the stored token.
            formBody.add("accessToken", application.userEntity.accessToken)

            val responseText = httpRequest(url, formBody)
            if (responseText != null) {
                try {
                    val responseJSONObject = JSONObject(responseText)
                    val jsonData = responseJSONObject.toString()
                    val loginResponseEntity = Gson().fromJson(jsonData, LoginResponseEntity::class.java)
                    if (1 == loginResponseEntity.code) {
                        // Equal userOverTime values give 7 and nothing is stored. Only a change
                        // replaces the tokens and the user entity.
                        if (application.userEntity.userOverTime.equals(loginResponseEntity.userEntity.userOverTime)) {
                            msg.what = 7
                        } else {
                            msg.what = 6
                            sharedPreferencesHelper.put("access_key", loginResponseEntity.userEntity.accessKey)
                            sharedPreferencesHelper.put("ca265285349a66cbeef14ca871e8f842", loginResponseEntity.userEntity.accessToken)
                            sharedPreferencesHelper.put("986938818b604f34a06cdd0b93b16d90", loginResponseEntity.userEntity.refreshToken)
                            application.userEntity = loginResponseEntity.userEntity
                            // The placeholder is restored on the new entity so later requests keep
                            // drawing the token from preferences.
                            application.userEntity.accessToken = "Null"
                        }
                    } else if (401 == loginResponseEntity.code) {
                        // 401 means the interceptor's token refresh failed; -1 tells the caller
                        // the login has expired.
                        msg.what = -1
                        val b = Bundle()
                        b.putString("msg", loginResponseEntity.msg)
                        msg.data = b
                    } else {
                        // Other server codes also give 7, the same value as an unchanged
                        // userOverTime.
                        msg.what = 7
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    msg.what = 5
                }

            } else {
                msg.what = 4
            }
        }
        return msg
    }

    /**
     * Merges a server config into the cached one. It starts from the JSON under "other_other", or
     * from the built-in default when that is empty, copies every non-null field of the incoming
     * entity over it, saves the result and returns it.
     */
    fun fixedOtherConfig(configEntity: ConfigEntity?): ConfigEntity? {
        try {
            // Fields missing from both the server and the cache fall back to these default values.
            val defaultConfigEntityData = "{\"webname\":\"\",\"dataurls\":\"\",\"downurl\":\"\",\"yqmts\":0,\"kefuHtml\":\"\",\"tgddz\":\"\",\"qq\":\"0\",\"usrtype\":1,\"closed\":0,\"closed_tip\":\"\",\"sharetext\":\"\",\"clientUrl\":\"\",\"sstime\":20,\"version\":\"\",\"zztime\":0}"
            val cacheConfigEntityData = sharedPreferencesHelper.getSharedPreference("other_other", null) as String?
            val respConfigEntity: ConfigEntity
            respConfigEntity = if (cacheConfigEntityData == null || "" == cacheConfigEntityData) {
                Gson().fromJson(defaultConfigEntityData, ConfigEntity::class.java)
            } else {
                Gson().fromJson(cacheConfigEntityData, ConfigEntity::class.java)
            }
            // A null input returns the cached or default config without writing anything back.
            if (null == configEntity) {
                return respConfigEntity
            }
            //version
            if (null != configEntity.version) {
                // Each field is copied only when non-null, so a server response that omits a field
                // keeps the cached value. A field cannot be cleared to null this way, but an empty
                // string does overwrite it.
                respConfigEntity.version = configEntity.version
            }
            //closed
            if (null != configEntity.serviceClosed) {
                respConfigEntity.serviceClosed = configEntity.serviceClosed
            }
            //closed_tip
            if (null != configEntity.serviceClosedTip) {
                respConfigEntity.serviceClosedTip = configEntity.serviceClosedTip
            }
            //downurl
            if (null != configEntity.downloadUrl) {
                respConfigEntity.downloadUrl = configEntity.downloadUrl
            }
            //downurl_2
            if (null != configEntity.downurl2) {
                respConfigEntity.downurl2 = configEntity.downurl2
            }
            if (null != configEntity.payOption) {
                respConfigEntity.payOption = configEntity.payOption
            }
            //appName
            if (null != configEntity.appName) {
                respConfigEntity.appName = configEntity.appName
            }
            //shareText
            if (null != configEntity.shareContent) {
                respConfigEntity.shareContent = configEntity.shareContent
            }
            //clientUrl
            if (null != configEntity.clientUrl) {
                respConfigEntity.clientUrl = configEntity.clientUrl
            }
            //qqCode
            if (null != configEntity.qqCode) {
                respConfigEntity.qqCode = configEntity.qqCode
            }
            //SS rt
            if (null != configEntity.ssLoopTime) {
                // The ssLoopTime field is merged like the others; this method does not write it
                // into the companion's ssLoopTime.
                respConfigEntity.ssLoopTime = configEntity.ssLoopTime
            }
            //ip rule
            if (null != configEntity.skipServerIPList) {
                // skipServerIPList is merged here and pushed into ProxyConfig by getLineList.
                respConfigEntity.skipServerIPList = configEntity.skipServerIPList
            }
            if (null != configEntity.isShowReward) {
                respConfigEntity.isShowReward = configEntity.isShowReward
            }
            if (null != configEntity.promoteUrl) {
                respConfigEntity.promoteUrl = configEntity.promoteUrl
            }
            //register
            if (null != configEntity.registerType) {
                respConfigEntity.registerType = configEntity.registerType
            }
            //kefu
            if (null != configEntity.kefuHtml) {
                respConfigEntity.kefuHtml = configEntity.kefuHtml
            }
            if (null != configEntity.kefuApi) {
                respConfigEntity.kefuApi = configEntity.kefuApi
            }
            if (null != configEntity.kefuKey) {
                respConfigEntity.kefuKey = configEntity.kefuKey
            }
            if (null != configEntity.dataurls) {
                respConfigEntity.dataurls = configEntity.dataurls
            }
            //zztime
            if (null != configEntity.zztime) {
                respConfigEntity.zztime = configEntity.zztime
            }
            if (null != configEntity.gonggao) {
                respConfigEntity.gonggao = configEntity.gonggao
            }
            if (null != configEntity.qdapk) {
                respConfigEntity.qdapk = configEntity.qdapk
            }
            // The merged config is written back, so the next call starts from it.
            val finalConfigEntityData = Gson().toJson(respConfigEntity, ConfigEntity::class.java)
            sharedPreferencesHelper.put("other_other", finalConfigEntityData)

            return respConfigEntity
        } catch (e: JsonSyntaxException) {
            // When the cached JSON cannot be parsed, or a null is hit during the merge, the
            // incoming entity itself replaces the cache and is returned at the end.
            e.printStackTrace()
            //fixed
            val finalConfigEntityData = Gson().toJson(configEntity, ConfigEntity::class.java)
            sharedPreferencesHelper.put("other_other", finalConfigEntityData)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            //fixed
            val finalConfigEntityData = Gson().toJson(configEntity, ConfigEntity::class.java)
            sharedPreferencesHelper.put("other_other", finalConfigEntityData)
        }

        // Reached only after one of the catches; it returns the input unchanged.
        return configEntity
    }

    /**
     * 获取线路列表
     */
    fun getLineList(): Message {
        // There is no domain check here. serverDomain and userEntity must already be set, normally
        // by a login.
        val msg = Message()
        val url = application.serverDomain + "?p=apido&c=1&t=node_list&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("accessToken", application.userEntity.accessToken)

        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val lineResponseEntity = Gson().fromJson(jsonData, LineResponseEntity::class.java)
                if (1 == lineResponseEntity.code) {
                    if (lineResponseEntity.lineData != null) {
                        // Replaces the line and tag lists wholesale. getLineLoad later writes load
                        // values into the entries of this list.
                        application.lineEntityList = lineResponseEntity.lineData.lineEntityList
                        application.tagEntityList = lineResponseEntity.lineData.tagEntityList
                        // otherConfig goes through fixedOtherConfig. If the merge returns null,
                        // the raw server config is used.
                        if (null != lineResponseEntity.lineData.otherConfig) {
                            val configEntity = fixedOtherConfig(lineResponseEntity.lineData.otherConfig)
                            // After the config is set, its skipServerIPList becomes
                            // ProxyConfig.listFilterIP, so the IP filter follows each successful
                            // line-list load.
                            application.configEntity = configEntity ?: lineResponseEntity.lineData.otherConfig
                            //update black list
                            ProxyConfig.listFilterIP = application.configEntity.skipServerIPList
                        }
                    }
                    // Result codes: 12 success, -1 expired login, 13 rejected with message, 14 for
                    // a non-JSON body, 15 for no response.
                    msg.what = 12
                } else if (401 == lineResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", lineResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 13
                    val b = Bundle()
                    b.putString("msg", lineResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 14
            }

        } else {
            msg.what = 15
        }
        return msg
    }

    /**
     * 获取专线列表
     */
    fun getLineAloneList(): Message {
        val msg = Message()

        // Uses the same result numbers as getLineList. Unlike there, a rejection (13) carries no
        // message.
        val url = application.serverDomain + "?p=apido&c=1&t=nodeAlone_list&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)

        //form body
        val formBody = FormBody.Builder()
        formBody.add("accessToken", application.userEntity.accessToken)

        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val lineResponseEntity = Gson().fromJson(jsonData, LineResponseEntity::class.java)
                if (1 == lineResponseEntity.code) {
                    if (lineResponseEntity.lineData != null) {
                        // The whole line data object is kept as the private line data; no config
                        // merge is done here.
                        application.privateLineDataEntity = lineResponseEntity.lineData
                    }
                    msg.what = 12
                } else if (401 == lineResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", lineResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 13
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 14
            }

        } else {
            msg.what = 15
        }
        return msg
    }

    /**
     * 某个标签下面的线路负载
     */
    fun getLineLoad(mainTagId: Int): Message {
        // Result codes: 60 success, -1 expired, 61 rejected, 62 for a non-JSON body, 63 for no
        // response.
        val msg = Message()

        val url = application.serverDomain + "?p=apido&c=1&t=node_fuzai&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)

        //form body
        val formBody = FormBody.Builder()
        // Only tagid is sent, with no access token; the interceptor still prepends devid and
        // devauthcode.
        formBody.add("tagid", mainTagId.toString())

        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val lineLoadResponseEntity = Gson().fromJson(jsonData, LineLoadResponseEntity::class.java)
                if (1 == lineLoadResponseEntity.code) {
                    // Each load entry is matched by id against the lines from getLineList, and the
                    // first match receives the load value. Ids that are not found are ignored.
                    // With an empty or missing load list nothing changes, and success is still
                    // reported.
                    lineLoadResponseEntity.lineLoadEntityList?.forEach {
                        for (lineEntity in application.getLineEntityList()) {
                            if (lineEntity.id == it.id) {
                                lineEntity.load = it.load
                                break
                            }
                        }
                    }
                    msg.what = 60
                } else if (401 == lineLoadResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", lineLoadResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 61
                    val b = Bundle()
                    b.putString("msg", lineLoadResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 62
            }

        } else {
            msg.what = 63
        }
        return msg
    }

    /**
     * 获取tgfl报表
     */
    fun getTgflBaobiao(): Message {
        val msg = Message()
        val url = application.serverDomain + "?p=apido&c=1&t=tgfl_baobiao&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("accessToken", application.userEntity.accessToken)
        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val tgflBaobiaoResponseEntity = Gson().fromJson(jsonData, TgflBaobiaoResponseEntity::class.java)
                if (1 == tgflBaobiaoResponseEntity.code) {
                    // Result codes: 168 success with the list stored, -1 expired, 169 rejected,
                    // 170 for a non-JSON body, 171 for no response.
                    msg.what = 168
                    val tgflBaobiaoEntityList = tgflBaobiaoResponseEntity.dataList
                    application.tgflBaobiaoEntityList = tgflBaobiaoEntityList
                } else if (401 == tgflBaobiaoResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", tgflBaobiaoResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 169
                    val b = Bundle()
                    b.putString("msg", tgflBaobiaoResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 170
            }

        } else {
            msg.what = 171
        }
        return msg
    }

    /**
     * user tgs
     */
    fun shareUserMytgs(page: Int = 1, pageSize: Int = 100): Message {
        // With the defaults, page 1 and pageSize 100, one call returns up to the first 100
        // entries, as the server counts them.
        val msg = Message()

        val url = application.serverDomain + "?p=apido&c=1&t=user_mytgs&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)

        //form body
        val formBody = FormBody.Builder()
        formBody.add("accessToken", application.userEntity.accessToken)
        formBody.add("page", page.toString())
        formBody.add("pagesize", pageSize.toString())

        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val userMytgsResponseEntity = Gson().fromJson(jsonData, UserMytgsResponseEntity::class.java)
                if (1 == userMytgsResponseEntity.code) {
                    // Success is 172. Failures reuse 169, 170 and 171 from getTgflBaobiao, so
                    // callers cannot tell the two methods' failures apart by code.
                    msg.what = 172
                    application.userMytgsEntity = userMytgsResponseEntity.data
                } else if (401 == userMytgsResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", userMytgsResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 169
                    val b = Bundle()
                    b.putString("msg", userMytgsResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 170
            }

        } else {
            msg.what = 171
        }
        return msg
    }

    /**
     * Same as shareUserMytgs with both paging values passed explicitly.
     */
    fun shareMyTg(page: Int, pageSize: Int): Message = shareUserMytgs(page, pageSize)

    /**
     * 签到
     */
    fun signIn(): Message {
        val msg = Message()

        val url = application.serverDomain + "?p=apido&c=1&t=user_getvip&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)

        //form body
        val formBody = FormBody.Builder()
        formBody.add("accessToken", application.userEntity.accessToken)

        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    // Success is 50 and records today's date as yyyy-MM-dd in the default locale.
                    msg.what = 50
                    val date = Date(System.currentTimeMillis())
                    sharedPreferencesHelper.put("sign_in_date", simpleDateFormat.format(date))
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    // A rejection other than 401 gives 51 and also records today's date, so both
                    // outcomes mark the day.
                    msg.what = 51
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                    val date = Date(System.currentTimeMillis())
                    sharedPreferencesHelper.put("sign_in_date", simpleDateFormat.format(date))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // 49 for a non-JSON body and 48 for no response; neither records a date.
                msg.what = 49
            }

        } else {
            msg.what = 48
        }
        return msg
    }

    /**
     * order status
     *
     * @return Message
     */
    fun queryOrderStatus(orderId: String): Message {
        //set msg 0
        val msg = Message()

        val url = application.serverDomain + "?p=apido&c=1&t=buy_order_status&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("accessToken", application.userEntity.accessToken)
        formBody.add("orderid", orderId)
        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                // Code 1 gives 117; codes 0 and 2 both give 118 with the server message; 401 gives
                // -1. Any other code leaves what at 0.
                if (1 == commonResponseEntity.code) {
                    msg.what = 117
                } else if (0 == commonResponseEntity.code) {
                    msg.what = 118
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else if (2 == commonResponseEntity.code) {
                    msg.what = 118
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // A non-JSON body and a missing response both give 119.
                msg.what = 119
            }

        } else {
            msg.what = 119
        }
        return msg
    }

    /**
     * line alone buy
     */
    fun lineAloneBuy(aloneId: String?, proId: String?, buyDay: Int, buyType: Int, buyNum: Int): Message {
        //set msg 0
        val msg = Message()
        val url = application.serverDomain + "?p=apido&c=1&t=buy_sumbit_alone&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        // Sends the user name instead of an access token, so the "Null" placeholder swap does not
        // apply to this request.
        formBody.add("username", application.userEntity.userName)
        formBody.add("day", "" + buyDay)
        formBody.add("paytype", "" + buyType)
        formBody.add("buynum", "" + buyNum)
        // aloneid and proid are left out of the form when null, rather than sent empty.
        if (aloneId != null) {
            formBody.add("aloneid", aloneId)
        }
        if (proId != null) {
            formBody.add("proid", proId)
        }
        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val orderResponseEntity = Gson().fromJson(jsonData, OrderResponseEntity::class.java)
                if (1 == orderResponseEntity.code) {
                    // The order entity stored here supplies the orderid that choosePay posts, so
                    // this call must succeed before choosePay.
                    application.orderEntity = orderResponseEntity.orderEntity
                    // Result codes: 101 success, -1 expired, 102 rejected with message, 103 for a
                    // non-JSON body, 104 for no response.
                    msg.what = 101
                } else if (401 == orderResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", orderResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 102
                    val b = Bundle()
                    b.putString("msg", orderResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 103
            }

        } else {
            msg.what = 104
        }
        return msg
    }

    /**
     * pay type
     *
     * @return Message
     */
    fun getPayType(): Message {
        //set msg 0
        val msg = Message()

        // The request has no form; the empty body gets only devid and devauthcode from the
        // interceptor.
        val url = application.serverDomain + "?p=apido&c=1&t=buy_paytypes&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)

        //request
        val responseText = httpRequest(url, null)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val payTypeResponseEntity = Gson().fromJson(jsonData, PayTypeResponseEntity::class.java)
                if (1 == payTypeResponseEntity.code) {
                    // The first payment type is marked checked and every other one unchecked. An
                    // empty list marks nothing and still succeeds.
                    for (i in payTypeResponseEntity.payTypeEntityList.indices) {
                        val payTypeEntity = payTypeResponseEntity.payTypeEntityList[i]
                        if (i == 0) {
                            payTypeEntity.isChecked = true
                        } else {
                            payTypeEntity.isChecked = false
                        }
                    }
                    application.payTypeEntityList = payTypeResponseEntity.payTypeEntityList
                    // Result codes: 109 success, -1 expired, 110 rejected, 111 for a non-JSON
                    // body, 112 for no response.
                    msg.what = 109
                } else if (401 == payTypeResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", payTypeResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 110
                    val b = Bundle()
                    b.putString("msg", payTypeResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 111
            }

        } else {
            msg.what = 112
        }
        return msg
    }

    /**
     * choose pay
     *
     * @return Message
     */
    fun choosePay(payTypeEntity: PayTypeEntity?): Message {
        //set msg 0
        val msg = Message()
        // A null entity or an empty payUrl gives 106 with the pay_fail string, without any
        // request.
        if (payTypeEntity == null) {
            msg.what = 106
            val b = Bundle()
            b.putString("msg", getString(R.string.pay_fail))
            msg.data = b
            return msg
        }
        var baseUrl = payTypeEntity.payUrl
        if (TextUtils.isEmpty(baseUrl)) {
            msg.what = 106
            val b = Bundle()
            b.putString("msg", getString(R.string.pay_fail))
            msg.data = b
            return msg
        } else if (!baseUrl.startsWith("http")) {
            val serverDomain = application.serverDomain
            baseUrl = serverDomain.substring(0, serverDomain.indexOf("client.php")) + baseUrl
        }
        //form body
        val formBody = FormBody.Builder()
        // Reads the order from lineAloneBuy; without a prior successful lineAloneBuy, orderEntity
        // has not been set by this service.
        formBody.add("orderid", application.orderEntity.orderID)
        formBody.add("paytype", payTypeEntity.payType.toString())
        val responseText = httpRequest(baseUrl, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val thirdPayResponseEntity = Gson().fromJson(jsonData, ThirdPayResponseEntity::class.java)
                if (1 == thirdPayResponseEntity.code) {
                    application.thirdPayEntity = thirdPayResponseEntity.thirdPayEntity
                    // Result codes: 105 success with the third-party pay entity stored, -1
                    // expired, 106 rejected, 107 for a non-JSON body, 108 for no response.
                    msg.what = 105
                } else if (401 == thirdPayResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", thirdPayResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 106
                    val b = Bundle()
                    b.putString("msg", thirdPayResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 107
            }

        } else {
            msg.what = 108
        }
        return msg
    }

    /**
     * 邮箱注册- 向邮箱发送验证码
     *
     * @param email email
     * @return Message
     */
    fun mailRegisterGetCode(email: String): Message {
        //set msg 0
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }
        // Runs without an access token, so a new user can request a code before logging in.
        val url = application.serverDomain + "?p=apido&c=1&t=user_reg_email_send&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("email", email)
        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val emailRegisterResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == emailRegisterResponseEntity.code) {
                    msg.what = 152
                    // The data value returned here is sent back as authcode by mailRegisterSubmit,
                    // so this step must succeed first.
                    application.mailRegisterCodeResponseData = emailRegisterResponseEntity.data
                } else if (401 == emailRegisterResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", emailRegisterResponseEntity.msg)
                    msg.data = b
                } else {
                    // Failure codes for this step: 153 rejected, 154 for a non-JSON body, 155 for
                    // no response.
                    msg.what = 153
                    val b = Bundle()
                    b.putString("msg", emailRegisterResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 154
            }

        } else {
            msg.what = 155
        }
        return msg
    }

    /**
     * 邮箱注册
     *
     * @param email email
     * @return Message
     */
    fun mailRegisterSubmit(email: String, verify: String, pwd: String, yqm: String): Message {
        //set msg 0
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }
        val url = application.serverDomain + "?p=apido&c=1&t=user_reg_email_submit&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("email", email)
        formBody.add("verify", verify)
        // authcode comes from the previous mailRegisterGetCode call; if that call did not succeed,
        // whatever value the application holds is sent.
        formBody.add("authcode", application.mailRegisterCodeResponseData)
        formBody.add("pwd", pwd)
        formBody.add("yqm", yqm)
        val responseText = this.httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    // Result codes: 156 success with message, -1 expired, 157 rejected, 158 for a
                    // non-JSON body, 159 for no response.
                    msg.what = 156
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 157
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 158
            }

        } else {
            msg.what = 159
        }
        return msg
    }

    /**
     * 忘记密码- 绑定邮箱向邮箱发送验证码
     *
     * @param email email
     * @return Message
     */
    fun mailResetPasswordGetCode(email: String): Message {
        //set msg 0
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }
        // Reset flow step one; its data value becomes the authcode that mailResetPasswordSubmit
        // sends.
        val url = application.serverDomain + "?p=apido&c=1&t=user_resetpwd_email_send&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("email", email)
        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    msg.what = 144
                    // Result codes for this step: 144 success, -1 expired, 145 rejected, 146 for a
                    // non-JSON body, 147 for no response.
                    application.mailResetPasswordCodeResponseData = commonResponseEntity.data
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 145
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 146
            }

        } else {
            msg.what = 147
        }
        return msg
    }

    /**
     * 忘记密码- 绑定邮箱重置密码
     *
     * @param email email
     * @param verify verify
     * @param newPwd newPwd
     * @return Message
     */
    fun mailResetPasswordSubmit(email: String, verify: String, newPwd: String): Message {
        //set msg 0
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }
        val url = application.serverDomain + "?p=apido&c=1&t=user_resetpwd_email_sumbit&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("email", email)
        formBody.add("verify", verify)
        // Uses the authcode stored by mailResetPasswordGetCode; the new password is not saved
        // locally.
        formBody.add("authcode", application.mailResetPasswordCodeResponseData)
        formBody.add("newpwd", newPwd)
        val responseText = this.httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    // Result codes: 148 success with message, -1 expired, 149 rejected, 150 for a
                    // non-JSON body, 151 for no response.
                    msg.what = 148
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 149
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 150
            }

        } else {
            msg.what = 151
        }
        return msg
    }

    /**
     * 手机号注册- 向手机号发送验证码
     *
     * @param phone phone
     * @return Message
     */
    fun mobileRegisterGetCode(phone: String): Message {
        //set msg 0
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }
        // Phone registration step one; its data value is the authcode mobileRegisterSubmit sends.
        val url = application.serverDomain + "?p=apido&c=1&t=user_reg_mobile_send&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("phone", phone)
        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    msg.what = 160
                    // Result codes for this step: 160 success, -1 expired, 161 rejected, 162 for a
                    // non-JSON body, 163 for no response.
                    application.mobileRegisterCodeResponseData = commonResponseEntity.data
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 161
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 162
            }

        } else {
            msg.what = 163
        }
        return msg
    }

    /**
     * 手机号注册
     *
     * @param phone phone
     * @return Message
     */
    fun mobileRegisterSubmit(phone: String, verify: String, pwd: String, yqm: String): Message {
        //set msg 0
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }
        val url = application.serverDomain + "?p=apido&c=1&t=user_reg_mobile_submit&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("phone", phone)
        formBody.add("verify", verify)
        // Uses the authcode from mobileRegisterGetCode; the account is not logged in here, and
        // nothing is persisted.
        formBody.add("authcode", application.mobileRegisterCodeResponseData)
        formBody.add("pwd", pwd)
        formBody.add("yqm", yqm)
        val responseText = this.httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    // Result codes: 164 success with message, -1 expired, 165 rejected, 166 for a
                    // non-JSON body, 167 for no response.
                    msg.what = 164
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 165
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 166
            }

        } else {
            msg.what = 167
        }
        return msg
    }

    /**
     * 忘记密码- 绑定手机号向手机发送验证码
     *
     * @param phone phone
     * @return Message
     */
    fun mobileResetPasswordGetCode(phone: String): Message {
        //set msg 0
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }
        // Phone reset step one; the returned data is the authcode that mobileResetPasswordSubmit
        // sends.
        val url = application.serverDomain + "?p=apido&c=1&t=user_resetpwd_mobile_send&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("phone", phone)
        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    msg.what = 136
                    // Result codes for this step: 136 success, -1 expired, 137 rejected, 138 for a
                    // non-JSON body, 139 for no response.
                    application.mobileResetPasswordCodeResponseData = commonResponseEntity.data
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 137
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 138
            }

        } else {
            msg.what = 139
        }
        return msg
    }

    /**
     * 忘记密码- 绑定手机号重置密码
     *
     * @param phone phone
     * @param verify verify
     * @param newPwd newPwd
     * @return Message
     */
    fun mobileResetPasswordSubmit(phone: String, verify: String, newPwd: String): Message {
        //set msg 0
        var msg = Message()
        //if service domain is empty, check and refresh it
        if (TextUtils.isEmpty(application.serverDomain)) {
            //check
            msg = getAvailableServerDomain()
            if (2 != msg.what) {
                return msg
            }
        }
        val url = application.serverDomain + "?p=apido&c=1&t=user_resetpwd_mobile_sumbit&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("phone", phone)
        formBody.add("verify", verify)
        // Uses the authcode from mobileResetPasswordGetCode; the new password is not saved
        // locally.
        formBody.add("authcode", application.mobileResetPasswordCodeResponseData)
        formBody.add("newpwd", newPwd)
        val responseText = this.httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    // Result codes: 140 success with message, -1 expired, 141 rejected, 142 for a
                    // non-JSON body, 143 for no response.
                    msg.what = 140
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 141
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 142
            }

        } else {
            msg.what = 143
        }
        return msg
    }

    /**
     * 绑定邮箱- 发送验证码
     *
     * @param email
     * @return Message
     */
    fun bindMailGetCode(email: String): Message {
        var msg = Message()
        // Binding needs a logged-in user: there is no domain check, and the access token comes
        // from userEntity.
        val url = application.serverDomain + "?p=apido&c=1&t=user_bd_email_send&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("accessToken", application.userEntity.accessToken)
        formBody.add("email", email)
        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    msg.what = 120
                    // Result codes for this step: 120 success with the code data stored, -1
                    // expired, 121 rejected, 122 for a non-JSON body, 123 for no response.
                    application.bindMailCodeResponseData = commonResponseEntity.data
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 121
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 122
            }

        } else {
            msg.what = 123
        }
        return msg
    }

    /**
     * 绑定邮箱- 绑定邮箱
     *
     * @param email
     * @param verify
     * @param pwd
     * @return Message
     */
    fun bindEmailSubmit(email: String, verify: String, pwd: String): Message {
        val msg = Message()
        val url = application.serverDomain + "?p=apido&c=1&t=user_bd_email_submit&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("accessToken", application.userEntity.accessToken)
        formBody.add("email", email)
        formBody.add("verify", verify)
        // Sends the authcode stored by bindMailGetCode.
        formBody.add("authcode", application.bindMailCodeResponseData)
        formBody.add("pwd", pwd)
        val responseText = this.httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    msg.what = 124
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                    //保存新设置的密码
                    if (!TextUtils.isEmpty(pwd)) {
                        // On success a non-empty password is stored encrypted, and the email
                        // becomes the saved user name and the in-memory email, so later logins use
                        // these values.
                        sharedPreferencesHelper.put("password", Utils.encrypt(pwd))
                    }
                    sharedPreferencesHelper.put("user_name_new", email)
                    application.userEntity.email = email
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    // Failure codes: 125 rejected, 126 for a non-JSON body, 127 for no response;
                    // nothing is stored.
                    msg.what = 125
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 126
            }

        } else {
            msg.what = 127
        }
        return msg
    }

    /**
     * 绑定手机- 发送验证码
     *
     * @param phone
     */
    fun bindMobileGetCode(phone: String): Message {
        val msg = Message()
        val url = application.serverDomain + "?p=apido&c=1&t=user_bd_mobile_send&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("accessToken", application.userEntity.accessToken)
        formBody.add("phone", phone)
        val responseText = httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    msg.what = 128
                    // Result codes for this step: 128 success with the code data stored, -1
                    // expired, 129 rejected, 130 for a non-JSON body, 131 for no response.
                    application.bindMobileCodeResponseData = commonResponseEntity.data
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    msg.what = 129
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 130
            }

        } else {
            msg.what = 131
        }
        return msg
    }

    /**
     * 绑定手机- 绑定手机
     *
     * @param mobile
     * @param verify
     * @param pwd
     */
    fun bindMobileSubmit(mobile: String, verify: String, pwd: String): Message {
        val msg = Message()
        val url = application.serverDomain + "?p=apido&c=1&t=user_bd_mobile_submit&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        //form body
        val formBody = FormBody.Builder()
        formBody.add("accessToken", application.userEntity.accessToken)
        formBody.add("phone", mobile)
        formBody.add("verify", verify)
        // Sends the authcode stored by bindMobileGetCode.
        formBody.add("authcode", application.bindMobileCodeResponseData)
        formBody.add("pwd", pwd)
        val responseText = this.httpRequest(url, formBody)
        if (responseText != null) {
            try {
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                if (1 == commonResponseEntity.code) {
                    msg.what = 132
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                    //保存新设置的密码
                    if (!TextUtils.isEmpty(pwd)) {
                        // On success a non-empty password is stored encrypted, and the phone
                        // number becomes the saved user name and the in-memory mobile value.
                        sharedPreferencesHelper.put("password", Utils.encrypt(pwd))
                    }
                    sharedPreferencesHelper.put("user_name_new", mobile)
                    application.userEntity.mobile = mobile
                } else if (401 == commonResponseEntity.code) {
                    msg.what = -1
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                } else {
                    // Failure codes: 133 rejected, 134 for a non-JSON body, 135 for no response.
                    msg.what = 133
                    val b = Bundle()
                    b.putString("msg", commonResponseEntity.msg)
                    msg.data = b
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                msg.what = 134
            }

        } else {
            msg.what = 135
        }
        return msg
    }

    /**
     * crash
     *
     * @param crash crash
     * @return boolean
     */
    fun crashUpload(crash: String): Boolean {
        val url = application.serverDomain + "?p=apido&c=1&t=other_log&lang=" + application.currentAppLanguage + "&v=" + Utils.getVersionName(context)
        Log.e("AlcedoService", url)
        // Built from the base builder only, without httpRequestClient's interceptors: no device
        // fields, no token swap and no refresh. The crash text is posted as a plain-text body.
        val builder = httpRequestClientBuilder()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(interceptor)
        val client = builder.build()
        val requestBody = crash.toRequestBody("text/plain".toMediaTypeOrNull())
        val request = Request.Builder().url(url).post(requestBody).build()
        val call = client.newCall(request)
        var response: Response? = null
        try {
            response = call.execute()
            if (response.isSuccessful) {
                //crash check response
                val body = response.body!!.string()
                // The body is decrypted when possible; an empty decryption result falls back to
                // the raw text.
                val responseText = Utils.decrypt(body).ifEmpty { body }
                val responseJSONObject = JSONObject(responseText)
                val jsonData = responseJSONObject.toString()
                val commonResponseEntity = Gson().fromJson(jsonData, PublicResponseEntity::class.java)
                // True only for code 1. A non-2xx status, an I/O error or a non-JSON body ends at
                // the false below.
                return if (1 == commonResponseEntity.code) {
                    true
                } else false
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        } finally {
            // Closes the response on every path, including the early return from inside the try.
            response?.close()
        }

        return false
    }

    /**
     * httpRequestBody
     *
     * @param formBodyBuilder FormBody.Builder
     * @return RequestBody
     */
    fun httpRequestBody(formBodyBuilder: FormBody.Builder?): RequestBody {
        // A null builder gives an empty form body. The interceptor then reads "" and sends only
        // devid and devauthcode.
        return if (formBodyBuilder == null) {
            FormBody.Builder().build()
        } else formBodyBuilder.build()
    }

    /**
     * get http builder
     *
     * @return builder
     */
    fun httpRequestClientBuilder(): OkHttpClient.Builder {
        // A new builder, and so a new client, is made for every request, so changes to serverHost,
        // serverDomain or serverSsl take effect on the next call.
        val builder = OkHttpClient.Builder()
        //set dns
        val hostip = application.serverHost
        // With serverHost set, lookups of serverDomain's host resolve through
        // getAllByName(serverHost), which accepts an address literal or a name. All other hosts
        // use system DNS.
        if (!TextUtils.isEmpty(hostip)) {
            // The host is taken from serverDomain once, when the builder is made; a lookup for any
            // other name never uses serverHost.
            val serverHostName = Uri.parse(application.serverDomain).host
            builder.dns(object : Dns {
                @Throws(UnknownHostException::class)
                override fun lookup(hostname: String): List<InetAddress> {
                    //only the server's own domain goes to the server ip
                    if (hostname != serverHostName) {
                        return Dns.SYSTEM.lookup(hostname)
                    }
                    return Arrays.asList(*InetAddress.getAllByName(hostip))
                }
            })
        }
        val serverSsl = application.serverSsl
        //set the server's own certificate; a short setting keeps the system's certificate and hostname checks
        if (application.serverDomain.startsWith("https://") && !TextUtils.isEmpty(serverSsl)) {
            try {
                // Only values of at least 10 characters install the socket factory built by
                // OkHttpUtil from serverSsl; shorter non-empty values leave OkHttp's default TLS
                // setup.
                if (serverSsl.length >= 10) {
                    builder.sslSocketFactory(OkHttpUtil.genSSLSocketFactory(serverSsl), OkHttpUtil.IGNORE_SSL_TRUST_MANAGER_X509)
                }
            } catch (e: NoSuchAlgorithmException) {
            } catch (e: KeyManagementException) {
            } catch (e: UnrecoverableKeyException) {
            } catch (e: CertificateException) {
            } catch (e: KeyStoreException) {
            } catch (e: IOException) {
            }

        }
        // Connect, read and write each time out after 20 seconds, so one blocking call can wait up
        // to that long per phase.
        builder.connectTimeout(20, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        builder.writeTimeout(20, TimeUnit.SECONDS)
        return builder
    }

    /**
     * get http client
     *
     * @return OkHttpClient
     */
    fun httpRequestClient(): OkHttpClient {
        val builder = httpRequestClientBuilder()

        // Level NONE means this logging interceptor writes nothing.
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        //interceptor
        builder.addInterceptor(interceptor)
        //request
        builder.addInterceptor { chain ->
            val timestamp = System.currentTimeMillis().toString()
            // Interceptors run in the order added, so this timestamp header, in milliseconds, is
            // on the request the rewriting interceptor below receives, and on its retry.
            val originalRequest = chain.request()

            val newRequest = originalRequest.newBuilder()
                    .addHeader("timestamp", timestamp)
                    .build()

            chain.proceed(newRequest)
        }
        //response
        builder.addInterceptor { chain ->
            val mRequest = chain.request()
            //inject user verify info
            val requestBody = mRequest.body
            // Every request built in this class is a POST with a body; the existing form is read
            // back as text so fields can be prepended.
            val requestBodyData = readBody(requestBody!!)
            val fixedRequestBodyData: String
            val deviceID = application.deviceID
            // The same digest autoRegister sends as authcode, recomputed for each request from the
            // application's device id.
            val deviceAuthCode = Utils.md5("hgr$deviceID" + "rgh")
            // Three cases. An empty body becomes "devid=D&devauthcode=A". A body containing
            // "devid=" becomes "devauthcode=A&" followed by the body. Any other body, such as
            // "email=x", becomes "devid=D&devauthcode=A&email=x".
            fixedRequestBodyData = if ("" == requestBodyData) {
                String.format("devid=%s&devauthcode=%s", deviceID, deviceAuthCode)
            } else {
                if (requestBodyData.contains("devid=")) {
                    String.format("devauthcode=%s&%s", deviceAuthCode, requestBodyData)
                } else {
                    String.format("devid=%s&devauthcode=%s&%s", deviceID, deviceAuthCode, requestBodyData)
                }
            }
            var newRequestBody: RequestBody
            var newMRequest: Request

            //fix invalid request
            if (fixedRequestBodyData.contains("accessToken=Null")) {
                // Every "accessToken=Null" is replaced with the token stored in preferences. When
                // none is stored, the concatenation yields "accessToken=null".
                val fixedRequestBodyDataFinal = fixedRequestBodyData.replace(Regex("accessToken=Null"), "accessToken=" + sharedPreferencesHelper.getSharedPreference("ca265285349a66cbeef14ca871e8f842", null) as String?)
                // The rewritten body keeps the original content type, form-encoded for FormBody,
                // and the request is rebuilt as a POST.
                newRequestBody = fixedRequestBodyDataFinal.toRequestBody(requestBody.contentType())
                val mutableRequest = mRequest.newBuilder()
                mutableRequest.post(newRequestBody)
                newMRequest = mutableRequest.build()
            } else {
                newRequestBody = fixedRequestBodyData.toRequestBody(requestBody.contentType())
                val mutableRequest = mRequest.newBuilder()
                mutableRequest.post(newRequestBody)
                newMRequest = mutableRequest.build()
            }
            // The body can be read only once, so it is read into result here and a new body is
            // built at the end.
            var response = chain.proceed(newMRequest)
            val mediaType = response.body!!.contentType()
            var result = response.body!!.string()
            try {
                //decrypt
                val fixedResult = Utils.decrypt(result)
                // Responses that decrypt to non-empty text use the decrypted text; otherwise the
                // raw body is kept.
                if (!TextUtils.isEmpty(fixedResult)) {
                    result = fixedResult
                }
                val responseJSONObject = JSONObject(result)
                // A response without a numeric Code throws JSONException, which the catch below
                // absorbs, and result is returned as it is.
                val code = responseJSONObject.getInt("Code")
                //not request login or refresh token
                val requestUrl = newMRequest.url.toUrl().toString()
                // Code -1 from any URL other than login or token refresh triggers one refresh. The
                // refresh request goes through a client with these same interceptors, and the
                // exclusion stops it from refreshing itself.
                if (code == -1 && !requestUrl.contains("user_login") && !requestUrl.contains("user_refreshToken")) {
                    //token过期
                    if (refreshTokens(this)) {
                        //fix invalid request
                        if (fixedRequestBodyData.contains("accessToken=Null")) {
                            // After a successful refresh, requests that used the placeholder are
                            // rebuilt with the new stored token. Requests that carried a literal
                            // token are resent unchanged.
                            val fixedRequestBodyDataFinal = fixedRequestBodyData.replace(Regex("accessToken=Null"), "accessToken=" + sharedPreferencesHelper.getSharedPreference("ca265285349a66cbeef14ca871e8f842", null) as String?)
                            newRequestBody = fixedRequestBodyDataFinal.toRequestBody(newRequestBody.contentType())
                            val mutableRequest = newMRequest.newBuilder()
                            mutableRequest.post(newRequestBody)
                            newMRequest = mutableRequest.build()
                        }
                        //重试
                        response = chain.proceed(newMRequest)
                        // The retry's body replaces result. Its Code is not checked again, so each
                        // request gets at most one refresh.
                        result = response.body!!.string()
                        //decrypt
                        val fixedResultFinalTry = Utils.decrypt(result)
                        if (!TextUtils.isEmpty(fixedResultFinalTry)) {
                            result = fixedResultFinalTry
                        }
                    } else {
                        // When the refresh fails, Code is rewritten to 401 and Msg kept. For
                        // example, {"Code":-1,"Msg":"m"} becomes {"Code":401,"Msg":"m"}, which the
                        // request methods map to what -1.
                        val fixedResponseJSONObject = JSONObject(result)
                        fixedResponseJSONObject.put("Code", 401)
                        fixedResponseJSONObject.put("Msg", responseJSONObject.getString("Msg"))
                        result = fixedResponseJSONObject.toString()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            //自己构造response返回
            val responseBody = result.toResponseBody(mediaType)
            // The returned response keeps the status and headers of the last call made, the retry
            // if there was one, with the new body built from result.
            response.newBuilder().body(responseBody).build()
        }
        val okHttpClient = builder.build()
        return okHttpClient
    }

    /**
     * read body
     *
     * @param requestBody
     * @return
     */
    private fun readBody(requestBody: RequestBody): String {
        // Writes the body into an okio buffer and reads it back as UTF-8. An I/O failure gives "",
        // which the interceptor treats as an empty form.
        val requestBuffer = Buffer()
        try {
            requestBody.writeTo(requestBuffer)
            return requestBuffer.readString(StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 刷新token
     *
     * @return boolean
     */
    private fun refreshTokens(service: AlcedoService): Boolean {
        try {
            val accessToken = service.sharedPreferencesHelper.getSharedPreference("ca265285349a66cbeef14ca871e8f842", null) as String
            val refreshToken = service.sharedPreferencesHelper.getSharedPreference("986938818b604f34a06cdd0b93b16d90", null) as String
            val formBodyBuilder = FormBody.Builder()
            formBodyBuilder.add("accessToken", accessToken)
            formBodyBuilder.add("refreshToken", refreshToken)

            //build request
            //get url
            val requestBuilder = Request.Builder()
            // The URL contains user_refreshToken, so the interceptor passes this request's -1
            // replies through without starting another refresh.
            val baseUrl = service.application.serverDomain + "?p=apido&c=1&t=user_refreshToken&lang=" + service.application.getCurrentAppLanguage() + "&v=" + Utils.getVersionName(service.context)
            requestBuilder.url(baseUrl)

            //set body to RequestBody
            requestBuilder.post(formBodyBuilder.build())

            //build
            val request = requestBuilder.build()

            //client with the request and response interceptors
            val client = service.httpRequestClient()
            // Uses the full client, so the refresh request also gets devid and devauthcode, and
            // its reply is decrypted by the interceptor before being parsed here.
            val call = client.newCall(request)
            val response = call.execute()
            val responseText = response.body!!.string()
            val responseJSONObject = JSONObject(responseText)
            val code = responseJSONObject.getInt("Code")
            // Code 1 stores both new tokens under the same keys the placeholder swap reads, and
            // sets application.token to the new access token.
            if (code == 1) {
                //获得数据
                val data = responseJSONObject.getJSONObject("Data")
                val newAccessToken = data.getString("accessToken")
                val newRefreshToken = data.getString("refreshToken")
                service.sharedPreferencesHelper.put("ca265285349a66cbeef14ca871e8f842", newAccessToken)
                service.sharedPreferencesHelper.put("986938818b604f34a06cdd0b93b16d90", newRefreshToken)
                service.application.token = newAccessToken
                return true
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Any other code, or an I/O or JSON error, gives false, and the interceptor then reports
        // 401.
        return false
    }

    /**
     * http request
     *
     * @param url url
     * @return String
     */
    fun httpRequest(url: String, formBodyBuilder: FormBody.Builder?): String? {
        //get client
        val client = httpRequestClient()
        //get body
        val requestBody = httpRequestBody(formBodyBuilder)
        //build request
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.post(requestBody)
        val request = requestBuilder.build()
        //request
        val call = client.newCall(request)
        var response: Response? = null
        try {
            response = call.execute()
            // A 2xx status returns the body text, already passed through the interceptor's
            // decryption and rewriting. A non-2xx status returns null.
            if (response.isSuccessful) {
                return response.use { it.body!!.string() }
            }
        } catch (e: IOException) {
            // An I/O error, including a timeout, returns null; callers map null to their "no
            // response" code.
            return null
        } finally {
            response?.close()
        }

        return null
    }

    /**
     * http request
     *
     * @param url url
     * @return Boolean
     */
    fun httpRequest2(url: String, formBodyBuilder: FormBody.Builder?): Boolean {
        //get client
        val client = httpRequestClient()
        //get body
        val requestBody = httpRequestBody(formBodyBuilder)
        //build request
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.post(requestBody)

        val request = requestBuilder.build()

        //request
        val call = client.newCall(request)
        var response: Response? = null
        try {
            response = call.execute()
            // Reports only whether the status was 2xx; the body is never read.
            if (response.isSuccessful) {
                return response.use {
                    return true
                }
            }
        } catch (e: IOException) {
        } finally {
            response?.close()
        }

        return false
    }

    /**
     * Binder
     */
    inner class LocalBinder : Binder() {
        /**
         * Returns the outer service instance, so bound clients in the same process call its
         * methods directly.
         */
        fun getService(): AlcedoService = this@AlcedoService
    }

    companion object {
        @JvmField
        var ssLoopTime = 20000
    }
}
