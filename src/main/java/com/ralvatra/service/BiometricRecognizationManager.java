/*
 * Wraps a binder fingerprint service, found by name, in a per-client manager whose events reach
 * the app on the thread that opened it. open() checks the type, the service's enabled flag and the
 * calling thread's Looper, then builds the manager. The constructor registers an
 * IFingerprintClient stub with the service; the service's calls on that stub become Messages for
 * an EventHandler on that Looper, which hands them to the capture, enrol and identify callbacks
 * stored by the setter and start methods. A death recipient reports a service crash to those
 * callbacks. Instance methods catch RemoteException, print it and return a fallback value.
 */
package com.ralvatra.service;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class BiometricRecognizationManager {
	
	/**
	 * Only BR_TYPE_FINGERPRINT is accepted by open(); any other type makes it return null.
	 */
	public static final int BR_TYPE_FINGERPRINT = 0x01;	//指纹
	public static final int BR_TYPE_VOICEPRINT = 0x01 << 1;	//voice声音
	public static final int BR_TYPE_IRIS = 3;//虹膜
	public static final int BR_TYPE_MAX = 4;
	
	private static final String TAG = "BiometricRecognizationManager";
	/**
	 * 录入数据隐私级别	   0x01<0---7>
	 * 0x01：仅机主可以取出校验
	 * 0x02：机主以及对应的应用可以取出校验（默认为仅机主）
	 * 0x04：机主给Guest账户创建一条录入数据并且该应用所有账户可以取出校验
	 * 0x07:上述所有模式都可以取出校验
	 * 
	 */
	public static final int PRIVACY_MODE_OWNER = 0x01;	//录入数据可以通过机主的该应用取出校验
	/**
	 * Privacy modes are single bits, so they combine with OR: PRIVACY_MODE_ALL is 1 | 2 | 4 = 7.
	 */
	public static final int PRIVACY_MODE_GUEST = 0x01 << 1;		//录入数据可以在Guest账号和机主账号通过指定的应用取出校验
	public static final int PRIVACY_MODE_OWNER_CREATE_FOR_GUEST = 0x01 << 2;
	public static final int PRIVACY_MODE_ALL = PRIVACY_MODE_OWNER | PRIVACY_MODE_GUEST | PRIVACY_MODE_OWNER_CREATE_FOR_GUEST;	//录入数据可以在Guest账号和机主账号通过所有应用取出校验
	
	/*
	 * 设置振动总开关
	 * 设置识别结束振动开关
	 * 设置录入震动开关
	 */
	
	public static final boolean VIBRATOR_SWITCH_ENABLE = true;//打开
	public static final boolean VIBRATOR_SWITCH_DISABLE = false;//closed
	/**
	 * Module selectors passed unchanged to the service by setVibratorSwitch.
	 */
	public static final int VIBRATOR_SWITCH_TYPE_ALL = 0x00;
	public static final int VIBRATOR_SWITCH_TYPE_ENROLL = 0x02;
	public static final int VIBRATOR_SWITCH_TYPE_IDENTIFY = 0x01;
	
	
	/**
	 * Negative codes are failures; BIO_ERR_FAIL is also what most instance methods return when the
	 * remote call throws.
	 */
	public static final int BIO_ERR_FAIL = -1;
	/** 设备不支持*/
	public static final int BIO_ERR_NOT_SUPPORT = -2;
	/** 用户未录入数据*/
	public static final int BIO_ERR_NOT_ENROLLED = -3;
	/** 设备不可用或不存在*/
	public static final int BIO_ERR_HARDWARE = -4;
	/*删除指纹数据有异常*/
	public static final int BIO_ERR_ID_NOT_EXIST = -5;
	public static final int BIO_OK = 0;
	
	//enrol
	public static final int ENROL_FAILED_TEMPLATEISNULL = 1001;
	public static final int ENROL_FAILED_ALREADYEXISTTEMPLATE = 1002;
	public static final int ENROL_FAILED_IOEXCEPTION = 1003;
	public static final int ENROL_FAILED_INTERRUPTEXCEPTION = 1004;
	public static final int ENROL_FAILED_ENROLING = 1005;
	public static final int ENROL_FAILED_CAPTURE_IMAGE_ERROR = 1006;
	public static final int ENROL_FAILED_IMAGE_LOW_QUALITY = 1007;
	public static final int ENROL_FAILED_FINGER_LOW_COVERAGE = 1008;
	public static final int ENROL_FAILED_GENERIC_ERROR = 1009;
	/**
	 * Sent to the enrol callback by the death recipient.
	 */
	public static final int ENROL_FAILED_FPSERVICE_CRASHED = 1010;
	public static final int ENROL_FAILED_FINGER_SAME_AREA = 1011;
	public static final int ENROL_FAILED_FINGER_MOVED = 1012;
	
	/*沒有匹配*/
    public static final int IDENTIFY_NOMATCH = 2001;
	public static final int IDENTIFY_NOMATCH_TEMPLATEISNULL = 2002;
	public static final int IDENTIFY_NOMATCH_IOEXCEPTION = 2003;
	public static final int IDENTIFY_NOMATCH_INTERRUPTEXCEPTION = 2004;
	public static final int IDENTIFY_FAILED_ISIDENTIFYING = 2005;
	public static final int IDENTIFY_FAILED_CAPTURE_IMAGE_ERROR = 2006;
	public static final int IDENTIFY_NOMATCH_GENERIC_ERROR = 2007;
	/**
	 * Sent to the identify callback by the death recipient.
	 */
	public static final int IDENTIFY_FAILED_FPSERVICE_CRASHED = 2101;
	public static final int IDENTIFY_FAILED_IS_BEING_PREEMPTED = 2102;
	
	/**
	 * Values of Message.what that the service sends through the client stub and that EventHandler
	 * switches on.
	 */
	public static final int MSG_WAITING_FINGER = 0x1;
	public static final int MSG_FINGER_PRESENT = 0x2;
	public static final int MSG_FINGER_UP = 0x3;
	public static final int MSG_ENROL_PROGRESS = 0x4;
	public static final int MSG_ENROLMENT_DONE = 0x5;
	public static final int MSG_IDENTIFY_MATCH = 0x6;
	public static final int MSG_IDENTIFY_NO_MATCH = 0x7;
	public static final int MSG_ENROLMENT_FAILED = 0x08;
	public static final int MSG_GUIDE_ENROL_PROGRESS = 0x09;
	/**
	 * For MSG_IDENTIFY_MATCH, arg2 equal to this value makes isUpdate true; any other arg2 gives
	 * false.
	 */
	public final static int MSG_ARG_IDENTIFY_UPDATED = 1;

	/**
	 * Set once in the constructor; every instance call goes through it with mClient as the
	 * caller's identity.
	 */
	private IFingerprintService mService;

	private IFingerprintClient mClient;

	/**
	 * Assigned at the end of the constructor, only after the service has accepted the client.
	 */
	private EventHandler mEventhHandler;

	/**
	 * The three callback fields are written on the caller's thread and read on the handler's
	 * Looper; none is ever reset to null.
	 */
	private CaptureCallback mCaptureCallback;

	private EnrolCallback mEnrolCallback;

	private IdentifyCallback mIdentifyCallback;

	/**
	 * Runs on the Looper of the thread that called open(), so app callbacks run there instead of
	 * on binder threads.
	 */
	private class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			// Each case checks its callback for null, so events that arrive before a callback is
			// set are dropped; unknown codes fall through the switch and are ignored.
			switch (msg.what) {
			case MSG_WAITING_FINGER: {
				if (mCaptureCallback != null) {
					mCaptureCallback.onWaitingForInput();
				}
			}
				break;
			case MSG_FINGER_PRESENT: {
				Log.d(TAG, "xFinger--onInput :MSG_FINGER_PRESENT in BiometricRecognizationManager");
				if (mCaptureCallback != null)
					mCaptureCallback.onInput();

			}
				break;
			case MSG_FINGER_UP: {
				Log.d(TAG, "xFinger--onCaptureCompleted :MSG_FINGER_UP in BiometricRecognizationManager");
				if (mCaptureCallback != null)
					mCaptureCallback.onCaptureCompleted();
			}
				break;
			case MSG_ENROL_PROGRESS: {
				if (mEnrolCallback != null)
					mEnrolCallback.onProgress(msg.arg1);
			}
				break;
			// Before handing it on, the GuideData is filled in place by packageGuideData, so the
			// callback sees the computed rects and mask list.
			case MSG_GUIDE_ENROL_PROGRESS: {
				if (mEnrolCallback != null) {
					GuideData data = (GuideData) msg.obj;
					packageGuideData(data);
					Log.d(TAG, "MSG_GUIDE_ENROL_PROGRESS guidedProgress: " + data.guidedProgress);
					if (data.guidedLastTouchArray != null && data.guidedLastTouchArray.length > 0) {
						Log.d(TAG, "MSG_GUIDE_ENROL_PROGRESS guidedLastTouchArray[0]: " + data.guidedLastTouchArray[0]);
					}
					if (data.guidedNextTouchArray != null && data.guidedNextTouchArray.length > 0) {
						Log.d(TAG, "MSG_GUIDE_ENROL_PROGRESS guidedNextTouchArray[0]: " + data.guidedNextTouchArray[0]);
					}
					mEnrolCallback.onGuideProgress((GuideData) msg.obj);
				}
			}
				break;
			case MSG_ENROLMENT_DONE: {
				if (mEnrolCallback != null)
					mEnrolCallback.onEnrolled(msg.arg1);
			}
				break;
			case MSG_IDENTIFY_MATCH: {
				if (mIdentifyCallback != null) {
					// isUpdate is true only when arg2 is 1, e.g. arg1 = 5, arg2 = 1 gives
					// onIdentified(5, true).
					mIdentifyCallback.onIdentified(msg.arg1, msg.arg2 == MSG_ARG_IDENTIFY_UPDATED);
				}
			}
				break;
			case MSG_IDENTIFY_NO_MATCH: {
				if (mIdentifyCallback != null) {
					mIdentifyCallback.onNoMatch(msg.arg1 );
					Log.d("","xFinger--MSG_IDENTIFY_NO_MATCH:arg1 = "+ msg.arg1 );
				}
			}
				break;
			case MSG_ENROLMENT_FAILED: {
				if (mEnrolCallback != null) {
					mEnrolCallback.onEnrollmentFailed(msg.arg1);
				}
			}
				break;
			}
		}
	};

	/**
	 * Linked in the constructor after a successful open and unlinked in release().
	 */
	private IBinder.DeathRecipient mFpServiceDeathRecipient = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			Log.e(TAG, "xFinger--fp service binderDied");
			// Every callback that is set is told of a service death. Neither callback field is
			// ever cleared, so an identify callback set earlier is told as well during a later
			// enrolment.
			if (mIdentifyCallback != null) {
				mIdentifyCallback.onNoMatch(IDENTIFY_FAILED_FPSERVICE_CRASHED);
				Log.d(TAG, "xFinger--send msg to app-IDENTIFY_FAILED_FPSERVICE_CRASHED");
			}
			if (mEnrolCallback != null) {
				mEnrolCallback.onEnrollmentFailed(ENROL_FAILED_FPSERVICE_CRASHED);
				Log.d(TAG, "xFinger--send msg to app-ENROL_FAILED_FPSERVICE_CRASHED");
			} else if (mIdentifyCallback == null) {
				Log.e(TAG, "xFinger--no callback to send msg to app");
			}
		}
	};

	/**
	 * Builds the handler, creates the binder stub, asks the service to open it, and only then
	 * stores the handler and links to death; any failure in these steps leaves no usable manager.
	 */
	private BiometricRecognizationManager(IFingerprintService service, Looper looper, int auType) throws RemoteException {
		mService = service;

		final EventHandler handler = new EventHandler(looper);
		// The stub's callbacks arrive on binder threads; they only post Messages, so all
		// app-visible work happens on the handler's Looper.
		mClient = new IFingerprintClient.Stub() {

			@Override
			public void onMessage(int msg, int arg1, int arg2) throws RemoteException {
				final Message m = mEventhHandler.obtainMessage(msg, arg1, arg2);
				mEventhHandler.sendMessage(m);
			}

			@Override
			public void onDataMessage(int msg, GuideData data) throws RemoteException {
				final Message m = mEventhHandler.obtainMessage(msg, data);
				mEventhHandler.sendMessage(m);
			}
		};
		// A false reply throws an unchecked RuntimeException, which open() does not catch, so it
		// reaches the caller of open().
		if (!mService.open(mClient, auType)) {
			Log.e(TAG, "xFinger--error open failed:authenticationType = " + auType);
			throw new RuntimeException();
		}
		mEventhHandler = handler;

		// If this link throws RemoteException, open() catches it, logs that the service could not
		// be obtained and returns null.
		mService.asBinder().linkToDeath(mFpServiceDeathRecipient, 0);
	}

	/**
	 * Returns null when the type isn't fingerprint, the service can't be found, it is disabled,
	 * the calling thread has no Looper, or a remote call fails; a non-null result is ready for
	 * use.
	 */
	public static BiometricRecognizationManager open(int auType) {
		BiometricRecognizationManager manager = null;
		if (auType == BR_TYPE_FINGERPRINT) {
			IFingerprintService service = getFingerprintService();
			if (service != null) {
				try {
					if (service.getEnable(auType)) {
						// A plain thread has no Looper unless Looper.prepare() was called on it;
						// without one the handler could not be built.
						if(Looper.myLooper()==null){
							Log.e(TAG, "xFinger--error:BiometricRecognizationManager open failed: looper is null!");
							return null;
						}
						manager = new BiometricRecognizationManager(service, Looper.myLooper(), auType);
					} else {
						Log.e(TAG, "xFinger--error:the fingerprint service is disabled, you should enable the fingerprint service!");
					}
					return manager;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			Log.e(TAG, "xFinger--error:can't get fingerprint service!");
		}
		return null;
	}

	/**
	 * Fills the GuideData in place: a non-empty last-touch array is passed to setTouchRect with 1,
	 * a non-empty next-touch array with 2, and the mask array to setMaskList with length / 8
	 * entries, e.g. a 24-element mask gives 3; null or empty arrays are skipped.
	 */
	public void packageGuideData(GuideData guideData) {
		if (null != guideData.guidedLastTouchArray && guideData.guidedLastTouchArray.length > 0) {
			guideData.setTouchRect(guideData.guidedLastTouchArray, 1);
		}
		if (null != guideData.guidedNextTouchArray && guideData.guidedNextTouchArray.length > 0) {
			guideData.setTouchRect(guideData.guidedNextTouchArray, 2);
		}
		if (guideData.guidedMaskArray != null && guideData.guidedMaskArray.length > 0) {
			guideData.setMaskList(guideData.guidedMaskArray, guideData.guidedMaskArray.length / 8);
		}
	}

	public void setCaptureCallback(CaptureCallback captureCallback) {
		this.mCaptureCallback = captureCallback;
	}

	/**
	 * Both steps share one try, so if release throws, unlinkToDeath is skipped and the death
	 * recipient stays linked; no fields are cleared.
	 */
	public void release() {
		if (mClient == null)
			return;
		try {
			mService.release(mClient);
			mService.asBinder().unlinkToDeath(mFpServiceDeathRecipient, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses no description and owner-only privacy.
	 */
	public int startEnrol(EnrolCallback callback, int id) {
		Log.i(TAG, "xFinger--startEnrol:id = " + id);
		return startEnrol(callback, id, null, PRIVACY_MODE_OWNER);
	}

	public int startEnrol(EnrolCallback callback, int id, String description, int privacyMode) {
		Log.i(TAG, "xFinger--startEnrol:id = " + id + ",description = " + description + ",mode = " + privacyMode);
		if (callback == null)
			throw new NullPointerException();
		// The callback is stored before the remote call and stays stored even if that call fails.
		mEnrolCallback = callback;
		try {
			mService.startEnrol(mClient, id, description, privacyMode);
		} catch (RemoteException e) {
			e.printStackTrace();
			return BIO_ERR_FAIL;
		}

		return BIO_OK;
	}

	/**
	 * Returns an empty array only when the remote call throws; whatever the service returns,
	 * including null, is passed through.
	 */
	public byte[] getIdentifySignedData() {
		try {
			return mService.getIdentifySignedData(mClient);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return new byte[0];
	}

	public int[] getIds() {
		try {
			return mService.getIds(mClient);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return new int[0];
	}

	/**
	 * 取出指纹数据接口，可按指紋數據的隱私模式取出數據
	 * 
	 * @param privacyMode
	 *            指紋數據隱私模式
	 * @return 指紋數據ID列表或者為空列表
	 */
	public int[] getIds(int privacyMode) {
		// An empty array is returned only on RemoteException; the service's own result, null
		// included, is returned as is.
		int[] ids = null;
		try {
			ids = mService.getIdsByPrivacyMode(mClient, privacyMode);
		} catch (RemoteException e) {
			e.printStackTrace();
			return new int[0];
		}
		return ids;
	}

	/**
	 * 设置指定指紋ID的隱私级别
	 * 
	 * @param id
	 *            指紋ID
	 * @param privacyMode
	 *            隱私级别： PRIVACY_MODE_OWNER 或PRIVACY_MODE_GUEST 或
	 *            PRIVACY_MODE_OWNER_CREATE_FOR_GUEST
	 */
	public boolean setPrivacyMode(int id, int privacyMode) {
		try {
			return mService.setPrivacyMode(mClient, id, privacyMode);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取指定指紋ID的隐私级别
	 * 
	 * @param id
	 *            指紋ID
	 * @return 数据隐私级别
	 */
	public int getPrivacyMode(int id) {
		try {
			return mService.getPrivacyMode(mClient, id);
		} catch (RemoteException e) {
			e.printStackTrace();
			// 0 on failure sets none of the PRIVACY_MODE bits.
			return 0;
		}
	}

	/**
	 * 等待指纹按下并且对该指纹进行识别，指纹识别成功回调onIdentified<br>
	 * 指纹识别失败会回掉onNoMatch
	 * 
	 * @param cb
	 *            非空识别回调
	 * @param ids
	 *            用于匹配的指紋ID列表
	 * @return 0：启动指纹识别成功 <br>
	 *         -1：启动指纹识别失败<br>
	 */
	public int startIdentify(IdentifyCallback cb, int[] ids) {
		Log.e(TAG, "xFinger--startIdentify");
		// Null ids or callback throw NullPointerException; an empty ids array passes this check
		// and goes to the service.
		if (ids == null || cb == null)
			throw new NullPointerException();
		mIdentifyCallback = cb;
		try {
			mService.startIdentify(mClient, ids);
		} catch (RemoteException e) {
			e.printStackTrace();
			return BIO_ERR_FAIL;
		}
		return BIO_OK;
	}

	/**
	 * 进行签名的识别
	 * 
	 * @param signData
	 *            需要签名的数据Bytes
	 * @return int 0 success -1 fail
	 */
	public int startIdentify(IdentifyCallback cb, int[] ids, byte[] signData) {
		// Only ids and cb are null-checked; signData goes to the service unchecked.
		if (ids == null || cb == null) {
			throw new NullPointerException();
		}
		mIdentifyCallback = cb;
		try {
			mService.startIdentifyForSign(mClient, ids, signData);
		} catch (RemoteException e) {
			e.printStackTrace();
			return BIO_ERR_FAIL;
		}
		return BIO_OK;
	}

	/**
	 * Asks the service to cancel this client's current operation; a remote failure is only
	 * printed, so the caller gets no sign of it.
	 */
	public void abort() {
		try {
			mService.cancel(mClient);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public boolean deleteTemplateData(int id) {
		try {
			return mService.removeData(mClient, id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The static methods look the service up on every call and need no open manager.
	 */
	public static int[] getSupportedTypes() {
		IFingerprintService service = getFingerprintService();
		if (service == null)
			return new int[0];
		try {
			return service.getAuthenticateSupportTypes();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return new int[0];
	}

	/**
	 * Returns the service's own code, or BIO_ERR_FAIL when the service is missing or the call
	 * throws.
	 */
	public static int setEnabled(int auType, boolean enabled) {
		IFingerprintService service = getFingerprintService();
		if (service == null)
			return BIO_ERR_FAIL;
		try {
			return service.setEnable(auType, enabled);
		} catch (RemoteException e) {
			e.printStackTrace();
			return BIO_ERR_FAIL;
		}
	}

	public static boolean getEnabled(int auType) {
		IFingerprintService service = getFingerprintService();
		if (service == null) {
			return false;
		}
		try {
			return service.getEnable(auType);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Passes the service's state value through, or BIO_ERR_FAIL if the call throws.
	 */
	public int  getDeviceState () {
		try {
			return mService.getAuthenticationState ( );
		} catch (RemoteException e) {
			e.printStackTrace();
			return BIO_ERR_FAIL;
		}
	}
	/**
	 * The association calls are keyed by package name only and do not pass mClient.
	 */
	public int setAssociation (String packageName, boolean associate) {
		
		try {
			return mService.setAssociation (packageName, associate);
		} catch (RemoteException e) {
			e.printStackTrace ( );
			return BIO_ERR_FAIL;
		}
	}
	
	public  boolean  getAssociation (String packageName) {
		try {
			return mService.getAssociation (packageName);
		} catch (RemoteException e) {
			e.printStackTrace ( );
			return false;
		}
	}

	/**
	 * 获取指定指纹数据的描述字符串
	 */
	public String getDescription(int id) {
		try {
			return mService.getDescription(mClient, id);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public int setDescription(int id, String description) {
		try {
			return mService.setDescription(mClient, id, description);
		} catch (RemoteException e) {
			e.printStackTrace();
			return BIO_ERR_FAIL;
		}
	}

	/**
	 * 设置服务的Property
	 * 
	 * @param property
	 *            属性名
	 * @param value
	 *            属性值
	 */
	public int setFingerPrintProperty(String property, int value) {
		// On a remote failure this returns 1, not BIO_ERR_FAIL.
		Log.d(TAG, "xFinger--setProperty:property = " + property + " , value = " + value);
		try {
			return mService.setServiceProperty(property, value);
		} catch (RemoteException e) {
			e.printStackTrace();
			return 1;
		}
	}

	/**
	 * 仅供MMI测试方法 同时启动录入和识别
	 */
	public int startEnrolAndIdentifyForMMITest(CaptureCallback cb, EnrolCallback eCb, IdentifyCallback iCb) {
		// Sets all three callbacks in one step, so enrolment, identify and capture events are all
		// delivered during this combined run.
		Log.e(TAG, "xFinger--startEnrolAndIdentifyTest()");
		if (cb == null || eCb == null || iCb == null)
			throw new NullPointerException();
		mCaptureCallback = cb;
		mEnrolCallback = eCb;
		mIdentifyCallback = iCb;
		try {
			mService.startEnrolAndIdentify(mClient);
		} catch (RemoteException e) {
			e.printStackTrace();
			return BIO_ERR_FAIL;
		}
		return BIO_OK;
	}

	public interface CaptureCallback {
		public void onWaitingForInput();

		public void onInput();

		public void onCaptureCompleted();
	}

	public interface EnrolCallback {
		public void onProgress(int percent);

		public void onEnrolled(int id);

		public void onEnrollmentFailed(int error);

		public void onGuideProgress(GuideData data);
	}

	public interface IdentifyCallback {
		/**
		 * 
		 * @param id
		 * @param isUpdate
		 *            是否需要update
		 */
		void onIdentified(int id, boolean isUpdate);

		void onNoMatch(int error);
	}

	/**
	 * 开启或关闭指定模块的振动总开关<br>
	 * e.g.
	 * <p>
	 * 关闭所有模块的振动开关setVibratorSwitch(VIBRATOR_SWITCH_TYPE_ALL,
	 * VIBRATOR_SWITCH_DISABLE)<br>
	 * 关闭识别模块的震动开关setVibratorSwitch(VIBRATOR_SWITCH_TYPE_IDENTIFY,
	 * VIBRATOR_SWITCH_DISABLE) </br>
	 * 
	 * @param enable
	 *            指定模块的振动总开关
	 * @param type
	 *            指定模块， VIBRATOR_SWITCH_TYPE_ALL：所有模块，VIBRATOR_SWITCH_TYPE_ENROLL
	 *            ：录入，VIBRATOR_SWITCH_TYPE_IDENTIFY：识别模块
	 */
	public boolean setVibratorSwitch(int type, boolean enable) {
		// Returns false without a remote call when mService is null.
		if (mService == null)
			return false;
		try {
			return mService.setVibratorSwitch(mClient, type, enable);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取震動時間
	 */
	public long getVibratorTime() {
		// Returns 0 both when mService is null and when the remote call throws.
		if (mService == null)
			return 0;
		try {
			return mService.getVibratorTime(mClient);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Looks the binder up by name each time; asInterface returns null when no service is
	 * registered under that name, which every caller checks.
	 */
	private static IFingerprintService getFingerprintService() {
		return IFingerprintService.Stub.asInterface(ServiceManager.getService("fingerprints_service"));
	}

}
