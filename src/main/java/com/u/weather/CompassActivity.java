/*
 * Shows a compass heading, magnetic field strength with a calibration prompt, air pressure, and
 * the device's coordinates, altitude and address. Sensor events enter onSensorChanged, which takes
 * the azimuth either from the orientation sensor or, when fallbackMode is set, from accelerometer
 * plus magnetometer data. Each accepted azimuth goes through updateDirection, which sets
 * targetAzimuth and the direction text. rotationRunnable, reposted to refreshHandler while paused
 * is false, eases currentAzimuth toward that target and rotates the CompassView. Location arrives
 * from the platform LocationManager through gpsListener and from a one-shot AMap client, while
 * onResume and onPause start and stop the sensors, GPS updates and the rotation loop.
 */
package com.u.weather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qb.ad.sdk.R;
import com.u.weather.view.CompassView;

import app.weather.city.CityWeather;
import app.weather.city.CityWeatherManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import elvimex.EventLogger;
import app.util3.AndroidUtils;
import app.util3.CityAltitudeLookup;
import app.util3.NetworkUtils;
import app.util3.StringUtils;

/**
 * 指南针
 */

public class CompassActivity extends Activity implements SensorEventListener {
	/**
	 * Pointer view that rotationRunnable turns to currentAzimuth on each pass.
	 */
	CompassView compassView;
	/**
	 * Angle currently drawn, kept in [0, 360) by normalizeAngle and moved a fraction of the way
	 * toward targetAzimuth on each animation pass.
	 */
	float currentAzimuth;
	/**
	 * Angle the pointer is heading for, written only by updateDirection from heading.
	 */
	float targetAzimuth;

	/**
	 * With its default factor, getInterpolation(t) is t squared, so an input of 0.3 yields a step
	 * factor of 0.09 in rotationRunnable.
	 */
	AccelerateInterpolator interpolator;

	/**
	 * 线性加速度事件到来后，用重力和地磁数据计算旋转矩阵
	 */
	Handler sensorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for each linear-acceleration event, and acts only once at least one gravity
			// event and one magnetic event have arrived. It then fills the rotationMatrix and
			// inclinationMatrix fields from those latest arrays, and stores the timestamp gap
			// scaled by 0.01 in timeDelta.
			if (magneticSnapshot != null && gravityValues != null) {
				double elapsed = currentTimestamp - previousTimestamp;
				timeDelta = elapsed * 0.01;
				SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravityValues, magneticSnapshot);
			}
		}
	};

	/**
	 * Sensors are looked up in onCreate and may be null on devices that lack them.
	 */
	private SensorManager sensorManager;
	private Sensor magneticSensor;
	private Sensor orientationSensor;
	private Sensor accelerometerSensor;
	private Sensor pressureSensor;

	private TextView pressureText;
	private FrameLayout pressureLine;
	private RelativeLayout pressureLayout;
	private RelativeLayout calibrationLayout;
	private ImageView calibrationIcon;
	private TextView calibrationText;
	private TextView directionText;
	private RelativeLayout dialLayout;

	private TextView latitudeText;
	private TextView longitudeText;
	private TextView altitudeText;
	private TextView latitudeLabel;
	private TextView longitudeLabel;
	private TextView addressText;
	private LocationManager locationManager;

	private final Handler refreshHandler = new Handler();
	private Location lastLocation;
	private String provider;

	private double longitude;
	private double latitude;
	private String address;
	private double altitude;

	private TextView magneticText;
	private TextView magneticValue;

	/**
	 * rotationRunnable reposts itself only while this is false; onPause sets it true and onResume
	 * clears it.
	 */
	public boolean paused;
	/**
	 * 检测传感器是否可用
	 */
	private boolean noMagnetometer = false;

	/**
	 * Set in onCreate when there is no orientation sensor but an accelerometer exists. Any
	 * TYPE_ORIENTATION event clears it again.
	 */
	private boolean fallbackMode = false; // 标志：是否使用加速度计+地磁计回退模式

	/**
	 * Stays null until sensorHandler first computes it.
	 */
	private Double timeDelta;
	/**
	 * Last accepted azimuth in degrees. A new reading must differ from it by more than one degree
	 * to replace it.
	 */
	private float rawAzimuth = 0;
	private float[] magneticValues = new float[3];
	/**
	 * Copy of rawAzimuth that updateDirection turns into targetAzimuth, so callers set it before
	 * calling.
	 */
	private float heading;
	/**
	 * Both stay null until their first sensor event, which keeps sensorHandler idle until then.
	 */
	private float[] gravityValues = null;
	private float[] magneticSnapshot = null;
	private float[] rotationMatrix = new float[9];
	private float[] inclinationMatrix = new float[9];         //倾斜补偿矩阵
	private float[] accelerometerValues = new float[3];
	/**
	 * Holds the activity only weakly, so queued messages do not keep a finished activity alive.
	 */
	private CompassHandler messageHandler = new CompassHandler(this);
	private AnimationDrawable animationDrawable;
	private boolean accurate = true;
	private AlphaAnimation fadeIn, fadeOut;     //创建语义表现从不透明到透明的变化效果

	private ImageView problemSymbol;

	/**
	 * 获取位置信息的定位客户端
	 */
	private AMapLocationClient locationClient = null;

	/**
	 * 获取位置的参数，设置定位模式
	 */
	private AMapLocationClientOption locationOption = null;
	private AMapLocationListener locationListener;
	/**
	 * Altitude from the platform fix, truncated to whole metres for display.
	 */
	private int altitudeMeters;

	public CompassActivity() {
		new CompassReceiver();
		Double[] deltaRotationVector = new Double[]{0.0, 0.0, 0.0};
		Double[] deltaRotationMatrix = new Double[]{0.0, 0.0, 0.0};
	}

	/**
	 * Handles message 0 by writing the String in msg.obj, prefixed with four spaces, into the
	 * address view. It drops the message once the activity has been collected.
	 */
	class CompassHandler extends Handler {
		private WeakReference<CompassActivity> mainActivity;

		CompassHandler(CompassActivity activity) {
			mainActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CompassActivity main = mainActivity.get();
			if (main == null) return;
			if (msg.what == 0) {
				String addr = (String) msg.obj;
				addressText.setText("    " + addr);
			}
		}
	}

	/**
	 * On the "compass_run" action, unregisters and re-registers the orientation listener so it is
	 * not registered twice, then shows the dial.
	 */
	class CompassReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("compass_run")) {
				sensorManager.unregisterListener(CompassActivity.this, orientationSensor);
				if (orientationSensor != null) {
					sensorManager.registerListener(CompassActivity.this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
				}

				dialLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before bindViews, because bindViews resolves every view with
		// findViewById.
		super.onCreate(savedInstanceState);
		AndroidUtils.setStatusBarColor(this, 0);
		// 创建指南针旋转前的初始化
		setContentView(R.layout.fragment_compass);
		// getDefaultSensor returns null for a sensor type the device does not have, and later code
		// checks for this before registering.
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		orientationSensor = null;
		pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
		accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);


		// bindViews also calls updatePressure and updateDirection(0). A zero azimuth falls in the
		// north sector, so the text starts as north followed by "0°".
		bindViews();

		if (magneticSensor == null && !noMagnetometer) {
			noMagnetometer = true;
		}
		// With no orientation sensor, the heading has to be computed from accelerometer and
		// magnetometer readings in onSensorChanged.
		if(orientationSensor == null && accelerometerSensor!=null){
			fallbackMode = true;
		}else{
			fallbackMode = false;
		}
		// Registered at game rate here, and onResume registers it again at the same rate.
		if (accelerometerSensor != null) {
			sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
		}
		if (pressureSensor != null) {
			sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
		// Both fades last 500 ms. fadeOut hides calibrationLayout only in onAnimationEnd, so the
		// prompt stays visible while it fades.
		fadeIn = new AlphaAnimation(0f, 1f); //初始化渐变框渐变透明状态
		fadeIn.setDuration(500);    //设置渐变变化时间毫秒
		fadeOut = new AlphaAnimation(1f, 0f);   //结束渐变效果
		fadeOut.setDuration(500);
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (calibrationLayout != null) {
					calibrationLayout.setVisibility(View.GONE);    //消失动画播放完再GONE
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		// initLocationManager must run before checkGpsProvider, which reads locationManager.
		// initLocationClient does nothing when no network is available.
		initLocationClient();
		initLocationManager();
		checkGpsProvider();

		// Starts empty and is handed to releaseAnimationFrames in onDestroy.
		animationDrawable = new AnimationDrawable();

		// 标题栏返回按钮
		((TextView) findViewById(R.id.title_left_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Removing every pending callback from refreshHandler also ends the rotationRunnable loop,
		// and clearing messageHandler drops any queued address update.
		super.onDestroy();

		if (locationClient != null) {
			locationClient.stopLocation();
		}
		if (messageHandler != null) {
			messageHandler.removeCallbacksAndMessages(null);
		}
		if (refreshHandler != null) {
			refreshHandler.removeCallbacksAndMessages(null);
		}
		if (animationDrawable != null) {
			releaseAnimationFrames(animationDrawable);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Reports the end of this page to the event logger.
		EventLogger.onPageEnd(this,"指南针","指南针");

		// Unregisters this listener from every sensor at once, including those registered in
		// onCreate and on the background thread in onResume.
		sensorManager.unregisterListener(this);

		// provider is null when no enabled provider met the criteria, and then updates were never
		// requested.
		if (provider != null) {
			locationManager.removeUpdates(gpsListener);
		}

		paused = true;
	}

	@Override
	@SuppressLint("MissingPermission")
	protected void onResume() {
		super.onResume();
		// Sensor registration runs on a new thread, so it may finish after onResume has returned.
		new Thread() {
			@Override
			public void run() {
				super.run();
				if (orientationSensor != null) {
					fallbackMode = false;
				}
				sensorManager.registerListener(CompassActivity.this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
				sensorManager.registerListener(CompassActivity.this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
				sensorManager.registerListener(CompassActivity.this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
				if (pressureSensor != null) {
					sensorManager.registerListener(CompassActivity.this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
				}
				Sensor linearAccelerationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
				sensorManager.registerListener(CompassActivity.this, linearAccelerationSensor, SensorManager.SENSOR_DELAY_NORMAL);
				Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
				sensorManager.registerListener(CompassActivity.this, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}.start();
		// paused must be cleared before the first post, because run() neither rotates nor reposts
		// while paused is true.
		paused = false;
		refreshHandler.postDelayed(rotationRunnable, 0);

		// Shows the last known fix at once, then asks for updates every 1000 ms with no minimum
		// distance. Exceptions such as SecurityException for a missing permission are caught and
		// printed.
		try {
			if (provider != null) {
				updateLocation(locationManager.getLastKnownLocation(provider));
				locationManager.requestLocationUpdates(provider, 1000, 0, gpsListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Each sensor type feeds different state.
		switch (event.sensor.getType()) {
			// Linear acceleration only records its timestamp and wakes sensorHandler.
			case Sensor.TYPE_LINEAR_ACCELERATION:
				currentTimestamp = event.timestamp;
				sensorHandler.sendEmptyMessage(0);
				break;
			case Sensor.TYPE_GRAVITY:
				gravityValues = event.values;
				break;
			// The device barometer overwrites the pressure that updatePressure took from weather
			// data. For example, 1013.27 is shown as "1013.3hPa".
			case Sensor.TYPE_PRESSURE:
				float value = event.values[0];

				String testText = String.valueOf(value);
				DecimalFormat decimalFormat = new DecimalFormat("0.0");
				decimalFormat.getRoundingMode();
				pressureText.setText(decimalFormat.format(value) + "hPa");
				break;

			// Clearing fallbackMode here makes later accelerometer and magnetometer events return
			// before computing an azimuth.
			case Sensor.TYPE_ORIENTATION:
				fallbackMode = false;
				float orientationAzimuth = event.values[0];
				// 只有变化超过 1 度才更新
				if (Math.abs(orientationAzimuth - rawAzimuth) > 1.0f) {
					rawAzimuth = orientationAzimuth;
					heading = rawAzimuth;
					long now = System.currentTimeMillis();
					if (now - lastUpdateTime > 100) {
						updateDirection(rawAzimuth);
						lastUpdateTime = now;
					}
				}
				break;

			// Both types share one branch: the accelerometer only stores its values, and the
			// magnetometer also grades field strength.
			case Sensor.TYPE_ACCELEROMETER:
			case Sensor.TYPE_MAGNETIC_FIELD:
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
					accelerometerValues = event.values;    // 获得x,y,z加速度

				}
				if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
					magneticValues = event.values;
					magneticSnapshot = event.values;
					// The magnitude of the field vector is in μT. For example, (30, 0, -40) gives
					// 50, which is in the 20 to 70 band: white text, and the prompt fades out.
					// Rounded values of 10 to 19 or 71 to 90 give amber text and show the prompt.
					// Values outside 10 to 90 give red.
					try {
						// 地磁场强度
						double magneticMagnitude = Math.sqrt(magneticValues[0] * magneticValues[0] + magneticValues[1] * magneticValues[1]
								+ magneticValues[2] * magneticValues[2]);
						int fieldStrength = (int) Math.rint(magneticMagnitude);
						if (fieldStrength <= 90
								&& fieldStrength >= 10) {
							if (fieldStrength <= 70
									&& fieldStrength >= 20) {
								// The prompt is touched only while accurate is true, so an
								// unreliable-accuracy prompt is not faded here.
								if (accurate && calibrationLayout.getVisibility() == View.VISIBLE) {
									calibrationIcon.clearAnimation();
									calibrationIcon.startAnimation(fadeOut);
								}
							} else {
								if (accurate) {
									if (calibrationLayout.getVisibility() == View.GONE) {
										calibrationIcon.clearAnimation();
										calibrationIcon.startAnimation(fadeIn);
										calibrationLayout.setVisibility(View.VISIBLE);
									}
									calibrationText.setTextColor(Color.parseColor("#ecb00d"));
								}
							}
						} else {
							magneticValue.setTextColor(Color.parseColor("#e81919"));
							magneticText.setTextColor(Color.parseColor("#e81919"));
							if (accurate) {
								if (calibrationLayout.getVisibility() == View.GONE) {
									calibrationIcon.clearAnimation();
									calibrationIcon.startAnimation(fadeIn);
									calibrationLayout.setVisibility(View.VISIBLE);
								}
								calibrationText.setTextColor(Color.parseColor("#e81919"));
							}
						}

						if (fieldStrength <= 90
								&& fieldStrength >= 10) {
							if (fieldStrength <= 70
									&& fieldStrength >= 20) {
								magneticValue.setTextColor(Color.parseColor("#ffffff"));
								magneticText.setTextColor(Color.parseColor("#ffffff"));
							} else {
								magneticValue.setTextColor(Color.parseColor("#ecb00d"));
								magneticText.setTextColor(Color.parseColor("#ecb00d"));

							}
						} else {
							magneticValue.setTextColor(Color.parseColor("#e81919"));
							magneticText.setTextColor(Color.parseColor("#e81919"));
						}
						// The text shows the rounded double itself, so 50 is written as "50.0μT".
						magneticText.setText(Math.rint(magneticMagnitude) + "μT");
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// Outside fallbackMode the heading comes from the orientation sensor, so the
				// method returns here.
				if(!fallbackMode){
					return;
				}
				// 使用加速度计+地磁计进行融合计算
				float[] rotationMatrix = new float[9];
				float[] orientation = new float[3];

				// 获取旋转矩阵和方向数据
				SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magneticValues);
				SensorManager.getOrientation(rotationMatrix, orientation);
				// orientation[0] is in radians between -π and π, which gives degrees between -180
				// and 180.
				float azimuth = (float) Math.toDegrees(orientation[0]); // 方位角（电子罗盘读数）

				// 平滑处理，只有变化超过 1 度才更新
				if (Math.abs(azimuth - rawAzimuth) > 1.0f) {
					rawAzimuth = azimuth;
					// 将 0-180 和 -180-0 转换为 0-360
					if (rawAzimuth < 0) {
						rawAzimuth += 360;
					}

					// 更新方向文本和指针
					heading = rawAzimuth;
					long currentTime = System.currentTimeMillis();
					// Shares lastUpdateTime with the orientation path, so text updates come at
					// most about every 100 ms whichever source is active.
					if (currentTime - lastUpdateTime > 100) {
						updateDirection(rawAzimuth); // 更新方向文本
						lastUpdateTime = currentTime;
					}
				}
				break;
		}
	}

	/**
	 * Uses the cached weather of the first location. It leaves the text as it is when there is no
	 * weather or no current conditions.
	 */
	public void updatePressure(Context context) {
		CityWeather weather = CityWeatherManager
				.getFirstLocationWeather(CompassActivity.this);
		if (pressureText != null) {
			if (weather != null && weather.getCurrent() != null) {
				pressureText.setText(weather.getCurrent().getPressure() + "hPa");
			}
		}
	}



	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Every accuracy callback clears the flag, and all but UNRELIABLE fade the prompt. Only
		// UNRELIABLE sets it false and shows a red prompt. While it is false, the field-strength
		// handler leaves the prompt alone.
		accurate = true;
		// Callbacks that arrive before bindViews has run still reset the flag but leave the prompt
		// alone.
		if (calibrationLayout == null || calibrationIcon == null || calibrationText == null) {
			return;
		}
		if (calibrationLayout.getVisibility() == View.VISIBLE && accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE) {
			calibrationIcon.clearAnimation();
			calibrationIcon.startAnimation(fadeOut);
		}
		switch (accuracy) {
			case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
				break;

			case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
				break;

			case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
				break;
			case SensorManager.SENSOR_STATUS_UNRELIABLE:
				accurate = false;
				if (calibrationLayout.getVisibility() == View.GONE) {
					calibrationIcon.clearAnimation();
					calibrationIcon.startAnimation(fadeIn);
					calibrationLayout.setVisibility(View.VISIBLE);
				}
				calibrationText.setTextColor(Color.parseColor("#e81919"));
				break;
		}
	}

	/**
	 * With enabledOnly set to true, getBestProvider returns null when no enabled provider fits.
	 * That makes onResume and onPause skip all GPS work.
	 */
	private void initLocationManager() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		//设置定位精度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		//是否需要获取速度
		criteria.setSpeedRequired(true);
		//是否需要获取海拔
		criteria.setAltitudeRequired(true);
		//是否需要获取方位信息
		criteria.setBearingRequired(false);
		//是否允许付费
		criteria.setCostAllowed(false);
		//设置数据状态耗电信息
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		//根据条件返回最合适的provider信息
		provider = locationManager.getBestProvider(criteria, true);
	}

	/**
	 * Also sets the pointer state to a zero angle, starts with paused set to true, and fills the
	 * pressure and direction texts once.
	 */
	private void bindViews() {
		TextView weatherTemperature = findViewById(R.id.temp);
		pressureText = findViewById(R.id.pressure_text);
		pressureLine = findViewById(R.id.pressure_line);
		problemSymbol = findViewById(R.id.problem_symbol);
		problemSymbol.setVisibility(View.VISIBLE);
		altitudeText = findViewById(R.id.tv_Altitude);
		directionText = findViewById(R.id.text_compass);
		latitudeText = findViewById(R.id.latitude);
		addressText = findViewById(R.id.tv_AddrStr);
		longitudeText = findViewById(R.id.longitude);
		pressureLayout = findViewById(R.id.pressure_layout);
		FrameLayout magneticLine = findViewById(R.id.magnetic_line);
		magneticText = findViewById(R.id.magnetic_text);
		magneticValue = findViewById(R.id.magnetic);
		calibrationLayout = findViewById(R.id.calibration_layout);
		calibrationIcon = findViewById(R.id.calibration_icon);
		calibrationText = findViewById(R.id.calibration_hit_text);
		// Setting a listener makes the prompt clickable, so taps on it are consumed instead of
		// reaching views underneath.
		calibrationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		latitudeLabel = findViewById(R.id.weidu);
		longitudeLabel = findViewById(R.id.jingdu);
		pressureLine.setVisibility(View.VISIBLE);
		pressureLayout.setVisibility(View.VISIBLE);
		updatePressure(CompassActivity.this);
		paused = true;
		currentAzimuth = 0f;
		targetAzimuth = 0f;
		interpolator = new AccelerateInterpolator();
		paused = true;
		compassView = findViewById(R.id.compass_pointer2);
		dialLayout = findViewById(R.id.zhizhengzhaun);
		dialLayout.setVisibility(View.VISIBLE);
		updateDirection(rawAzimuth);
	}

	/**
	 * The target comes from the heading field, while the text comes from the argument. Text uses
	 * eight 45-degree sectors, each including its upper bound. For example, 100.4 lies in (67.5,
	 * 112.5] and shows east "100°". A negative argument matches no sector and leaves the text
	 * unchanged.
	 */
	private void updateDirection(float azimuth) {
		//将范围限定为0到360
		targetAzimuth = normalizeAngle(heading);

		int degrees = (int) Math.rint(azimuth);
		if (azimuth > 22.5 && azimuth <= 67.5) {
			try {
				directionText.setText(getResources().getString(R.string.Northeast) + degrees + "°");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (azimuth > 67.5 && azimuth <= 112.5) {
			try {
				directionText.setText(getResources().getString(R.string.east) + degrees + "°");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (azimuth > 112.5 && azimuth <= 157.5) {
			try {
				directionText.setText(getResources().getString(R.string.Southeast) + degrees + "°");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (azimuth > 157.5 && azimuth <= 202.5) {
			try {
				directionText.setText(getResources().getString(R.string.south) + degrees + "°");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (azimuth > 202.5 && azimuth <= 247.5) {
			try {
				directionText.setText(getResources().getString(R.string.Southwest) + degrees + "°");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (azimuth > 247.5 && azimuth <= 292.5) {
			try {
				directionText.setText(getResources().getString(R.string.West) + degrees + "°");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (azimuth > 292.5 && azimuth <= 337.5) {
			try {
				directionText.setText(getResources().getString(R.string.Northwest) + degrees + "°");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (azimuth > 337.5 && azimuth <= 360.0D || azimuth >= 0.0F && azimuth <= 22.5D) {
			try {
				directionText.setText(getResources().getString(R.string.north) + degrees + "°");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Java's % keeps the sign of the dividend, so adding 720 first maps any input from -720 upward
	 * into [0, 360). For example, -30 becomes 690 % 360 = 330, and 370 becomes 10.
	 */
	private float normalizeAngle(float heading) {
		return (float) (((heading + 720) % 360));
	}

	/**
	 * 动画刷新，因为指南针指针有旋转效果，过滤掉不明显的角度变化
	 * targetAzimuth：目标值  heading：地磁变化值
	 */
	Runnable rotationRunnable = new Runnable() {
		@Override
		public void run() {
			// Turns the short way round the dial. With current 350 and target 10, the gap is 340,
			// so to becomes 370. difference is clamped to ±1, so the 0.4 branch is never taken and
			// the step factor is 0.3² = 0.09. That moves the pointer to 350 + 20 × 0.09 = 351.8.
			// The runnable reposts with no delay even when nothing moved, so it runs on every
			// looper pass until paused.
			if (!paused) {
				if (currentAzimuth != targetAzimuth) {
					float to = targetAzimuth;
					if (Math.abs(to - currentAzimuth) > 180) {
						to = to > currentAzimuth ? to - 360 : to + 360;
					}
					float difference = to - currentAzimuth;
					difference = Math.abs(difference) > 1 ? difference > 0 ? 1 : -1 : difference;
					currentAzimuth = normalizeAngle(currentAzimuth + (to - currentAzimuth) * interpolator.getInterpolation(Math.abs(difference) > 1 ? 0.4f : 0.3f));
					if (compassView != null) {
						compassView.setCompassRotation(currentAzimuth);
					}
				}
				refreshHandler.postDelayed(rotationRunnable, 0);
			}
		}
	};

	/**
	 * 定位信息服务配置
	 */
	private LocationListener gpsListener = new LocationListener() {

		@SuppressLint("MissingPermission")
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// For any status other than out of service, it shows the provider's last known fix
			// again.
			if (status != LocationProvider.OUT_OF_SERVICE) {
				Location lastKnownLocation = CompassActivity.this.locationManager.getLastKnownLocation(
						CompassActivity.this.provider);
				updateLocation(lastKnownLocation);
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			updateLocation(location);
		}
	};

	/**
	 * Set before every sensorHandler message, so handleMessage always has a value to unbox.
	 */
	Long currentTimestamp;
	Long previousTimestamp = 0L;

	/**
	 * Location reports 0 when it has no altitude, so a fix at exactly 0 m updates nothing on
	 * screen. Coordinates go to formatCoordinate without a hemisphere label.
	 */
	private void updateLocation(Location location) {
		lastLocation = location;
		if (location != null) {
			//获取纬度(latitude)
			double lat = location.getLatitude();
			//获取经度(longitude)
			double lon = location.getLongitude();
			//获取海拔
			altitude = location.getAltitude();
			if (altitude != 0) {
				altitudeMeters = (int) altitude;
				try {
					problemSymbol.setVisibility(View.GONE);
					altitudeText.setText(altitudeMeters + "m");
					latitudeText.setText(formatCoordinate(lat));
					longitudeText.setText(formatCoordinate(lon));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将十进制度数转换为 度°分'秒" 格式
	 */
	public static String formatCoordinate(double value) {
		int degrees = (int) value;
		double wholeDegrees = degrees;
		int totalSeconds = (int) ((value - wholeDegrees) * 3600.0);
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		return String.valueOf(degrees) + "°" + String.valueOf(minutes) + "'" + String.valueOf(seconds) + "\"";
	}

	/**
	 * problemSymbol is already shown by bindViews, and it is hidden once an altitude appears.
	 */
	private void checkGpsProvider() {
		/**
		 * Gps传感器
		 */
		boolean isOpen = this.locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!isOpen) {
			problemSymbol.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 获取地址信息、海拔和经纬度
	 */
	private void initLocationClient() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		//初始化定位参数
		locationListener = new AMapLocationListener() {

			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				// The client is destroyed on its first callback, so only one result is used. A
				// result is used only when its error code is 0.
				locationClient.onDestroy();
				if (aMapLocation != null) {
					if (aMapLocation.getErrorCode() == 0) {
						String aoiName = "";
						//解析定位结果
						//区县
						String district = aMapLocation.getDistrict();
						//城市
						final String city = aMapLocation.getCity();
						//省份
						final String province = aMapLocation.getProvince();
						//街道名
						String street = aMapLocation.getStreet();
						//兴趣点名
						aoiName = aMapLocation.getAoiName();
						longitude = (float) aMapLocation.getLongitude();
						latitude = (float) aMapLocation.getLatitude();
						address = aMapLocation.getAddress();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!StringUtils.isBlank(province)
										&& !StringUtils.isBlank(city)) {
									// Altitude here comes from a table lookup by province and
									// city, not from the fix, and is shown only when the lookup is
									// not blank.
									String altitude = CityAltitudeLookup.getAltitude(province, city);
									if (!StringUtils.isBlank(altitude)) {
										problemSymbol.setVisibility(View.GONE);
										altitudeText.setText(altitude + "m");
									}
								}
								// The hemisphere label is picked by sign, and the magnitude is
								// formatted. For example, latitude -33.5 shows the southern label
								// with "33°30'0\"".
								addressText.post(new Runnable() {
									@Override
									public void run() {
										if (address != null && !address.equals("")) {
											addressText.setText(address);
										}
										if (latitude < 0) {
											latitudeLabel.setText(getString(R.string.s_latitude));
											latitudeText.setText(formatCoordinate(-latitude));
										} else {
											latitudeLabel.setText(getString(R.string.n_latitude));
											latitudeText.setText(formatCoordinate(latitude));
										}
										if (longitude < 0) {
											longitudeLabel.setText(getString(R.string.w_longitude));
											longitudeText.setText(formatCoordinate(-longitude));
										} else {
											longitudeLabel.setText(getString(R.string.e_longitude));
											longitudeText.setText(formatCoordinate(longitude));
										}
									}
								});
								locationClient.stopLocation();
							}
						});
					}
				}
			}
		};
		// High-accuracy mode with a 2000 ms interval. The listener above ends the client after its
		// first result.
		locationClient = new AMapLocationClient(this);
		locationClient.setLocationListener(locationListener);
		locationOption = new AMapLocationClientOption();
		//设置为高精度定位模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置定位间隔,单位毫秒
		locationOption.setInterval(2000);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}

	/**
	 * Shared throttle for both azimuth paths in onSensorChanged.
	 */
	private long lastUpdateTime = 0;          //初始化上一次方向更新时间

	/**
	 * Stops the animation and detaches the callbacks of every frame and of the drawable itself, so
	 * none of them keep a reference back to a view.
	 */
	private void releaseAnimationFrames(AnimationDrawable anim) {
		if (anim == null) {
			return;
		}
		anim.stop();
		for (int i = 0; i < anim.getNumberOfFrames(); i++) {
			Drawable frame = anim.getFrame(i);
			if (frame instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
				if (bitmap != null) {
					bitmap.isRecycled();
				}
			}
			frame.setCallback(null);
		}
		anim.setCallback(null);
	}
}
