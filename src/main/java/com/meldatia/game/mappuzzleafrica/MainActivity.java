/*
 * Runs an Africa map puzzle screen. onCreate builds a fullscreen window, records the display size
 * and reads the pro state. For non-pro users it also requests ad consent, starts ads and launches
 * a thread that loads an image. Every launch opens a billing service connection, and then
 * setupPuzzle fills the GameView with fifty country pieces. The button handlers and updateTitle
 * share puzzleStarted, gridVisible and catalog with setupPuzzle, and onBackPressed reads the
 * puzzleImage that onCreate prepared.
 */
package com.meldatia.game.mappuzzleafrica;

import support.AdConsentInfo;
import K0.c_2;
import K0.d0_2;

import S0.a_2;

import billing.BillingClientImpl;
import billing.BillingEventLogger;
import billing.BillingResponses;
import core.BillingResult;

import app.ui.AppInfo;
import app.ui.BaseGameActivity;
import app.ui.BillingCallback;
import ui.ConsentUpdateListener;
import app.ui.CountryCatalog;
import app.ui.DialogActionListener;
import app.ui.DialogShowListener;
import app.ui.MapPiece;
import app.ui.MapScaleListener;
import app.ui.MapTouchHandler;
import app.ui.PuzzleLoaderThread;
import app.ui.StoreDialogListener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import v0.i_2;

/**
 * Activity that owns the GameView and the game state; touches on the map go to touchListener and
 * pinch gestures to scaleDetector, both built with this activity.
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseGameActivity {
	/**
	 * Gives helper objects and the anonymous classes below a typed reference to this activity;
	 * setupPuzzle uses it as the context for every MapPiece and onBackPressed uses it to inflate
	 * the popup.
	 */
	public final MainActivity activity 	= this; //short hand reference for sub classes
	public CountryCatalog catalog;
	public int selectedIndex = -1;
	/**
	 * Filled once in onCreate from the display metrics; minScreenSize is the shorter side, so a
	 * 1080x2340 display gives 1080.
	 */
	public int screenWidth, screenHeight, minScreenSize;
	public int lastX, lastY;
	public long lastTapTime = 0;
	public boolean dragging = false;
	public GameView gameView;  // Reference to GameView object in activity_main.xml layout file
	public Vibrator vibrator;
	public TextView titleText;
	public ImageView hintImage;
	/**
	 * Built when the activity is constructed, but it only takes effect once setupPuzzle attaches
	 * it to gameView.
	 */
	public final MapTouchHandler touchListener  = new MapTouchHandler(0, this);
	public ScaleGestureDetector scaleDetector;
	/**
	 * Chooses the base bitmap: catalog.assetResId while true and catalog.nogridAssetId while
	 * false; setupPuzzle and imgGridClicked both read it.
	 */
	public boolean gridVisible = true;  // start with grid visible
	public SharedPreferences  prefs;
	public AppInfo puzzleImage;
	/**
	 * Set by a first back press in the pro branch and cleared by a delayed task 2000 ms later, so
	 * only a second press inside that window exits.
	 */
	public boolean exitPending = false;
	/**
	 * Preference key for the launch counter, which rises by one on each onCreate where isPro is
	 * false.
	 */
	public final String gamesPlayedCount = "PLAYED_COUNT";
	
	/**
	 * The order matters: the window flags and the no-title feature are set before setContentView,
	 * gameView is looked up before setupPuzzle dereferences it, and puzzleImage is assigned only
	 * in the non-pro branch.
	 */
	@Override public final void onCreate(Bundle savedInstanceState) {
	    // Android accepts requestWindowFeature only before content is added, which is why this and
	    // the fullscreen flag come ahead of setContentView.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); //hide status bar
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //get handle to SharedPreferences object
	    prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    super.onCreate(savedInstanceState);
	 	vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

	 	// The display size is read here and kept in fields for later layout use; onBackPressed
	 	// reads the metrics again for itself.
	 	DisplayMetrics metrics = new DisplayMetrics();
	 	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	 	screenWidth = metrics.widthPixels;
	 	screenHeight = metrics.heightPixels;
	 	minScreenSize  = Math.min(screenWidth, screenHeight);
		setContentView(R.layout.activity_main);
	 	
	    // Passes the same preferences and the ad container to the inherited fields before
	    // refreshProState; isPro is read right after it and decides both the ad setup here and the
	    // image loader further down.
	    sharedPrefs = prefs;
	    adContainer = (LinearLayout)findViewById(R.id.ll_adcontainer);
	    refreshProState();
		if(!isPro) {
			//request ad consent info, then initialize ads if allowed
			a_2 paramsBuilder = new a_2(0);
			paramsBuilder.g = false;
			a_2 params = new a_2(paramsBuilder);
			// The consent object is kept in consentInformation so its state can be checked again
			// after the request is queued.
			AdConsentInfo consentInfo = (AdConsentInfo) c_2.b(this).l.zza_2();
			consentInformation = consentInfo;
			ConsentUpdateListener successListener = new ConsentUpdateListener(0, this);
			X.o_2 failureListener = new X.o_2(0);
			// d is set while holding the lock on consentInfo.c, before the update task is handed
			// to the executor.
			synchronized (consentInfo.c) {
				consentInfo.d = true;
			}
			c_2 consentClient = consentInfo.b;
			// The update task runs on the client's executor h, so successListener or
			// failureListener are called later and not during this check.
			d0_2 updateTask = new d0_2(consentClient, this, params, successListener, failureListener, 0);
			consentClient.h.execute(updateTask);
			// The consent state is checked right away with the value known now. getAndSet(true)
			// returns the old flag, so only the caller that changes adsInitialized from false
			// initializes MobileAds and loads ads; any later caller skips both.
			if(consentInformation.a()) {
				if(!this.adsInitialized.getAndSet(true)) {
					MobileAds.initialize(this);
					loadAds();
				}
			} else {
				destroyAds();
			}
		}
	 	
		//Get Google Play In-App Billing API client library
		BaseGameActivity context = this.host;
		i_2 purchasesListener = new i_2(7);
		// Billing setup cannot proceed without the host context; a null host stops onCreate with
		// this exception.
		if(context == null) {
			throw new IllegalArgumentException("Please provide a valid Context.");
		}
		BillingClientImpl client = new BillingClientImpl(purchasesListener, context, this);
		billingClient = client;
		// Receives a BillingResult at once on each path that does not bind; after a successful
		// bind it is held by the connection object built in the last branch.
		BillingCallback stateListener = new BillingCallback(this);
		//connect to the billing service
		connect: {
			// client.b() reports a live connection, so no bind is attempted and OK is reported
			// immediately.
			if(client.b()) {
				com.google.android.gms.internal.play_billing.o_2.d("BillingClient",
						"Service connection is valid. No need to re-initialize.");
				client.i(BillingEventLogger.create(6));
				stateListener.queryPremiumDetails(BillingResponses.OK);
			} else if(client.a == 1) {
				com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
						"Client is already in the process of connecting to billing service.");
				BillingResult result = BillingResponses.DEVELOPER_ERROR;
				client.h(BillingEventLogger.create(37, 6, result));
				stateListener.queryPremiumDetails(result);
			} else if(client.a == 3) {
				com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
						"Client was already closed and can't be reused. Please create another instance.");
				BillingResult result = BillingResponses.SERVICE_DISCONNECTED;
				client.h(BillingEventLogger.create(38, 6, result));
				stateListener.queryPremiumDetails(result);
			} else {
				// The state is set to 1 before binding, so a second call made during setup takes
				// the branch for a connection already in progress.
				client.a = 1;
				com.google.android.gms.internal.play_billing.o_2.d("BillingClient",
						"Starting in-app billing setup.");
				// This connection object is stored in client.h and is the one passed to
				// bindService below.
				client.h = new T.k_2(client, stateListener);
				// The intent is limited to one package, and the first matching service is the only
				// one tried.
				Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				intent.setPackage("com.android.vending");
				List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
				// Starts at 41 for an empty or null service list. It becomes 1 when serviceInfo is
				// null, 40 when the package differs or the class name is null, and 39 when
				// bindService refuses. A device with no matching service therefore reports 41.
				int errorCode = 41;
				if(services != null && !services.isEmpty()) {
					ServiceInfo serviceInfo = services.get(0).serviceInfo;
					if(serviceInfo != null) {
						String packageName = serviceInfo.packageName;
						String className = serviceInfo.name;
						if("com.android.vending".equals(packageName) && className != null) {
							ComponentName component = new ComponentName(packageName, className);
							Intent bindIntent = new Intent(intent);
							bindIntent.setComponent(component);
							// The bind intent carries client.b under the
							// "playBillingLibraryVersion" extra.
							bindIntent.putExtra("playBillingLibraryVersion", client.b);
							if(client.e.bindService(bindIntent, client.h, BIND_AUTO_CREATE)) {
								com.google.android.gms.internal.play_billing.o_2.d("BillingClient",
										"Service was bonded successfully.");
								break connect;
							}
							com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
									"Connection to Billing service is blocked.");
							errorCode = 39;
						} else {
							com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
									"The device doesn't have valid Play Store.");
							errorCode = 40;
						}
					} else {
						errorCode = 1;
					}
				}
				// Each failure reaches this point. The state goes back to 0 so a later attempt can
				// start a fresh bind, and errorCode records which check failed.
				client.a = 0;
				com.google.android.gms.internal.play_billing.o_2.d("BillingClient",
						"Billing service unavailable on device.");
				BillingResult result = BillingResponses.BILLING_UNAVAILABLE;
				client.h(BillingEventLogger.create(errorCode, 6, result));
				stateListener.queryPremiumDetails(result);
			}
		}
			        
	    // The root content view is kept so the screen stays on for the whole session; run() is
	    // called before the views below are looked up.
	    keepScreenView = findViewById(android.R.id.content);
		keepScreenView.setKeepScreenOn(true); //keep screen on
		run();
		
		//Find TextView control to display our text
		titleText = (TextView) findViewById(R.id.tv_title);
		hintImage = (ImageView) findViewById(R.id.iv_hint);		

		gameView = (GameView)findViewById(R.id.gamepanel);
		
		setupPuzzle();
		
		// Non-pro launches get an AppInfo whose bitmap is null and whose image resource is set.
		// The thread replaces that image in the background, so onBackPressed must handle either
		// state.
		if(!isPro) {
			AppInfo app = new AppInfo();
			app.bitmap = null;
			app.populate("", null, 2131165261 /* sample image */, null, "");
			puzzleImage = app;
			//start thread to load real photo
			Thread lt = new PuzzleLoaderThread(app, activity);
			lt.start();
			
			//Increment game played by 1
			prefs.edit().putInt(gamesPlayedCount, prefs.getInt(gamesPlayedCount, 0) + 1)
			.commit();
		}	
	}
	
	
	/**
	 * Each id must exist in the current layout, because the view returned by findViewById is used
	 * without a null check.
	 */
	@Override public final void hideViews(int... ids) {
			for (int id : ids) {
				findViewById(id).setVisibility(View.GONE);
			}
	}
	
	/**
	 * A width or height of zero or less leaves that dimension unchanged, so setViewSize(v, 0, 135)
	 * only sets the height.
	 */
	@Override public final void setViewSize(View v, int width, int height) {	 
	    ViewGroup.LayoutParams params = v.getLayoutParams();
	    if(width > 0 ) params.width = width;
	    if(height > 0 ) params.height = height;
	    v.setLayoutParams(params);
	}
	

	/**
	 * Flips the grid flag, reloads the matching base bitmap into gameView and swaps the button
	 * icon to match.
	 */
	public void imgGridClicked(View v) {
		gridVisible = !gridVisible;
		gameView.setBaseBmpResource(gridVisible ? catalog.assetResId : catalog.nogridAssetId);
		//Change image
	    ((ImageView)findViewById(R.id.iv_grid)).setImageResource(
	    		gridVisible ? R.drawable.ic_low_vision : R.drawable.ic_vision);
	}
	
			
	/**
	 * Before a game starts this begins one; during a game it only rearranges the pieces again with
	 * layoutPieces.
	 */
	public void imgScatterClicked(View v) {
		if(!puzzleStarted) 
			startNewGame();
		else 
			gameView.layoutPieces();
	}
	

	/**
	 * A puzzle not yet started restarts with no prompt; once one is running, a confirmation dialog
	 * guards startNewGame.
	 */
	public void imgRefreshClicked(View v) {
		if(!puzzleStarted ) {
			startNewGame();
		} else {
		    //ask for user confirmation since clear will destroy current state
			new AlertDialog.Builder(this).setIcon(R.drawable.eraser)
		    	.setTitle("Restart Puzzle?")
	        	.setPositiveButton("New Game", new DialogInterface.OnClickListener()  {
	            	@Override	public void onClick(DialogInterface dialog, int whichButton) {
	            		startNewGame();
	            	}
	            }) // end clear alert
	            .setNegativeButton("Cancel", null) 
	            .show();
		}	 
	}
	
    public void imgTextClicked(View v) {
    	  //cycle through the text display types
        gameView.textType = GameView.textTypes[(gameView.textType + 1)%3];
        gameView.invalidate(); 
    }

	public void imgZoomInClicked (View v) {
		// Caps zoom at 2: a zoom of 1.9 with a step of 0.25 gives 2.15, which is set as 2.
		float z = gameView.zoom + gameView.zoomStep;
		gameView.setZoom(z > 2 ? 2 : z);
	}

	public void imgZoomOutClicked (View v) {
		// Floors zoom at 0.5: a zoom of 0.6 with a step of 0.25 gives 0.35, which is set as 0.5.
		float z = gameView.zoom - gameView.zoomStep;
		gameView.setZoom(z < 0.5 ? 0.5f : z);
	}

	public void imgZoomRestoreClicked (View v) {
		float prev = gameView.getZoom();
		gameView.setZoom(gameView.defaultZoom);
		gameView.centerBitmap();
		// Equal zoom before and after the reset means the view was already at defaultZoom, so the
		// user gets a pinch hint instead.
		if(prev == gameView.getZoom())
			Toast.makeText(this, "Use 2 finger pinch to zoom", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Display puzzle game status in the title
	 * @param s - String for display text
	 */
	public final void updateTitle(String s) {
		// A non-empty string is shown as a status. Otherwise the title shows progress only after
		// the game has started, for example "(12/50)".
		if(s != null && !s.isEmpty())
			titleText.setText("Africa Map Puzzle : "+s);
		else {
			if(puzzleStarted)
				titleText.setText("Africa Map Puzzle ("+gameView.getCorrectCount()+"/"+gameView.getNumPieces()+")");
			else
				titleText.setText("Africa Map Puzzle");			
		}
	}
	
	/**
	 * False from setupPuzzle until startNewGame; it decides how the scatter and refresh buttons
	 * act and whether the title shows counts.
	 */
	public boolean puzzleStarted = false;
	/**
	 * Rebuilds the whole board: it makes a new catalog, locks portrait, loads the base bitmap,
	 * replaces every piece, clears solved flags, centers the map, places the pieces, then attaches
	 * touch and scale handling.
	 */
	public final void setupPuzzle () {
	 	catalog = new CountryCatalog();
		puzzleStarted = false;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		gameView.setBaseBmpResource(gridVisible ? catalog.assetResId : catalog.nogridAssetId);
		MainActivity ctx = this.activity;
		//add game pieces
		int colors[] = catalog.colors;
		// Each piece takes the context, a name, a two-letter code, a catalog color, a second
		// color, a drawable, four ints and a flag; Gambia is the only piece that passes true.
		gameView.setPieces(new ArrayList<MapPiece>(Arrays.asList(
				new MapPiece(ctx, "East Congo", "CD", colors[0], Color.WHITE,     R.drawable.east_congo,                  688,  771,  30,  -50, false),
				new MapPiece(ctx, "Angola", "AN", colors[1], Color.WHITE,     R.drawable.angola,                  678, 1030,    0,    0, false),
				new MapPiece(ctx, "Botswana", "BT", colors[2], Color.WHITE,     R.drawable.botswana,                  859, 1304,    0,    0, false),
				
				new MapPiece(ctx, "Burkina Faso", "BF", colors[3], Color.BLACK,  R.drawable.burkina_faso, 288, 539,    10,  -10, false),
				new MapPiece(ctx, "Burundi", "BR", colors[4], Color.BLACK,  R.drawable.burundi, 1074, 947,  -60,   10, false),
				new MapPiece(ctx, "Cameroon", "CR", colors[5], Color.WHITE,  R.drawable.cameroon, 602,  626,   00,   30, false),
				new MapPiece(ctx, "Central African Republic", "CA", colors[6], Color.BLACK,  R.drawable.central_africa_1, 739,  642,    00,   00, false),
				new MapPiece(ctx, "Egypt", "EG", colors[7], Color.WHITE,  R.drawable.egypt, 956,  164,   -20,   10, false),
				new MapPiece(ctx, "Eritrea", "ER",  colors[8], Color.BLACK,  R.drawable.eritrea,  1231,  468,   40,  -30, false),
				new MapPiece(ctx, "Ethiopia", "ET", colors[9], Color.WHITE,  R.drawable.ethiopia, 1164,  543,  -30,   10, false),
				new MapPiece(ctx, "Gabon", "GB", colors[10], Color.BLACK,  R.drawable.gabon, 607,  843,    0,  -10, false),
				new MapPiece(ctx, "Gambia", "GA", colors[11], Color.BLACK,  R.drawable.gambia,   47,  552,  -70,    0, true),
				new MapPiece(ctx, "Ghana", "GH", colors[12], Color.BLACK,  R.drawable.ghana, 334,  631,    0,   00, false),
				new MapPiece(ctx, "Guinea", "GU", colors[13], Color.WHITE,  R.drawable.guinea,   80,  581,   00,  -30, false),
				new MapPiece(ctx, "Ivory Coast", "IC", colors[14], Color.BLACK,  R.drawable.ivory,  211,  638,  -0,  -00, false),
				new MapPiece(ctx, "Kenya", "KY", colors[15], Color.BLACK,  R.drawable.kenya, 1189,  781,    0,  -10, false),
				new MapPiece(ctx, "South Africa", "SA", colors[16], Color.WHITE,  R.drawable.south_africa, 787, 1402,    0,   20, false),
				new MapPiece(ctx, "Liberia", "LI", colors[17], Color.BLACK,  R.drawable.liberia,  152,  685,  -30,   30, false),
				new MapPiece(ctx, "Libya", "LB", colors[18], Color.BLACK,  R.drawable.libya, 636,  140,   20,  -20, false),
				new MapPiece(ctx, "Madagascar", "MD", colors[19], Color.BLACK,  R.drawable.madagascar_1, 1368, 1172,    0,  -10, false),
				new MapPiece(ctx, "Western Sahara", "EH", colors[20], Color.BLACK, R.drawable.west_sahara,   71,  230,  -90,  -30, false),
				new MapPiece(ctx, "Mali", "ML", colors[21], Color.WHITE,  R.drawable.mali,  144,  305,   50,  -20, false),
				new MapPiece(ctx, "Mauritania", "MU", colors[22], Color.WHITE,  R.drawable.mauritania,   63,  250,   20,   20, false),
				
				new MapPiece(ctx, "Morocco", "MR", colors[23], Color.WHITE,  R.drawable.morocco,  177,   58,  30, -20, false),
				new MapPiece(ctx, "Mozambique", "MZ", colors[24], Color.BLACK, R.drawable.mozambique, 1094, 1131,    60,  -80, false),
				new MapPiece(ctx, "Namibia", "NM", colors[25], Color.WHITE, R.drawable.namibia,   677,  1286,  -20, -20, false),
				new MapPiece(ctx, "Niger", "NG", colors[26], Color.BLACK,  R.drawable.niger,  419,   354,  30,   10, false),
				new MapPiece(ctx, "Nigeria", "NI", colors[27], Color.BLACK,  R.drawable.nigeria,   469,  571,   0,  -20, false),
				new MapPiece(ctx, "Chad", "CH", colors[28], Color.BLACK,  R.drawable.chad,     715,  354,  00,   00, false),
				new MapPiece(ctx, "Equatorial Guinea", "RE", colors[29], Color.BLACK, R.drawable.equatorial,    623,  843,   -60,  00, false),
				new MapPiece(ctx, "Djibouti", "RD", colors[30], Color.BLACK, R.drawable.djibouti,    1355,  587,   60,  -20, false),
				new MapPiece(ctx, "Guinea-Bissau", "RG", colors[31], Color.BLACK, R.drawable.guinea_lusophone,    51,  580,   -30,  40, false),
				new MapPiece(ctx, "West Congo", "CG", colors[32], Color.BLACK,  R.drawable.west_congo,  658,  808,   30,  -30, false),
				new MapPiece(ctx, "Rwanda", "RW", colors[33], Color.BLACK, R.drawable.rwanda,  1071,  921,   -60,  -30, false),
				
				new MapPiece(ctx, "Senegal", "SN", colors[34], Color.BLACK,  R.drawable.senegal,   39,  485,  -10,  -20, false),
				new MapPiece(ctx, "Sierra Leone", "SL", colors[35], Color.BLACK,  R.drawable.sierra_leone,    114,  648,   -50,  30, false),
				new MapPiece(ctx, "Somalia", "SO", colors[36], Color.BLACK,  R.drawable.somalia,   1348,  592,   40,  -110, false),
				new MapPiece(ctx, "Lesotho", "LE", colors[37], Color.BLACK,  R.drawable.lesotho,   1008,  1545,  70,  0, false),
				new MapPiece(ctx, "South Sudan", "SS", colors[38], Color.BLACK,  R.drawable.south_sudan,  943,   592,   10,   20, false),
				new MapPiece(ctx, "Sudan", "SU", colors[39], Color.BLACK,   R.drawable.sudan,  906,  353,   00,   00, false),			
				new MapPiece(ctx, "Togo", "TO", colors[40], Color.BLACK, R.drawable.togo,    410,  632,   00,   90, false),
				
				new MapPiece(ctx, "Tanzania", "TA", colors[41], Color.WHITE,  R.drawable.tanzania, 1089,  915,    0,  00, false),
				new MapPiece(ctx, "Swaziland", "SW", colors[42], Color.BLACK,  R.drawable.swaziland, 1089, 1483,  80,  0, false),
				new MapPiece(ctx, "Tunisia", "TN", colors[43], Color.BLACK,  R.drawable.tunisia, 602,   41,   80, -20, false),
				new MapPiece(ctx, "Uganda", "UG", colors[44], Color.BLACK,  R.drawable.uganda, 1087,  792,  20,  -20, false),
				new MapPiece(ctx, "Algeria", "AL", colors[45], Color.WHITE,  R.drawable.algeria, 264,   45,  20,    0, false),
				new MapPiece(ctx, "Zambia", "ZM", colors[46], Color.BLACK,  R.drawable.zambia, 909, 1082,  -40,   30, false),
				new MapPiece(ctx, "Zimbabwe", "ZI", colors[47], Color.BLACK,  R.drawable.zimbabwe, 985, 1252,   10,   0, false),
				new MapPiece(ctx, "Malawi", "MW", colors[48], Color.BLACK,  R.drawable.malawi,  1153,  1113,  -40,  20, false),
				
				new MapPiece(ctx, "Benin", "BE", colors[49], Color.BLACK,  R.drawable.benin,  428,   602,   20, -30, false)
					)));
		 
		// The solved flag is cleared on every piece whatever the MapPiece constructor set.
		Iterator<MapPiece> pieces = gameView.pieces.iterator();
		while(pieces.hasNext()) 
			pieces.next().solved = false;
		gameView.invalidate();
		gameView.centerBitmap();
				
		//move every piece to its home position
		pieces = gameView.pieces.iterator();
		// Pieces stay at their home position with no count in the title until startNewGame calls
		// layoutPieces.
		while(pieces.hasNext()) {
			MapPiece cb = pieces.next();
			cb.x = cb.homeX;
			cb.y = cb.homeY;
		}
		gameView.invalidate();
					
		//handle touch events
		gameView.setOnTouchListener(touchListener);  
		 //Show initial setup messages without any scatter and no counting
		updateTitle("");
		// A new detector is created each time setupPuzzle runs, replacing the previous one.
		scaleDetector = new ScaleGestureDetector(activity, new MapScaleListener(this));
	}
	
	/**
	 * Pieces are laid out before the flag is set, so updateTitle then takes its counting branch.
	 */
	public final void startNewGame() {
		gameView.layoutPieces();
		puzzleStarted 		= true;
		updateTitle("");
	}

	/**
	 * Pro users need two presses inside two seconds to exit; other users see a popup dialog
	 * instead.
	 */
	@Override public final void onBackPressed() {
		if(isPro) {
			/***** Handle exit click twice ****/ 
			if (exitPending) {
				// A second press inside the window finishes the activity and ends the process.
				finish();
				System.exit(0);
				return;
		    }     
		    this.exitPending = true;
		    Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
		    // A Handler made with no arguments posts to the current thread's looper, so the reset
		    // runs on the UI thread after 2000 ms.
		    Handler someHandler = new Handler(); 
		    //Reset exit flag after 2 seconds
		    someHandler.postDelayed(new Runnable() {
			@Override	public void run() {	
			        exitPending = false;
		    	}}, 2000);
			/***** Exit clicked twice *****/
		} else {
			// Sizes come from the shorter side. With 1080 it is 864 wide, img1 is 864*309/528 =
			// 505 tall in integer math, and img2 and img3 are 1080/8 = 135 tall with their widths
			// left unchanged.
			View popupView = View.inflate(activity, R.layout.exit_popup, null);
			final ImageView img1 = (ImageView) popupView.findViewById(R.id.exit_img1);
			final ImageView img2 = (ImageView) popupView.findViewById(R.id.exit_img2);
			final ImageView img3 = (ImageView) popupView.findViewById(R.id.exit_img3);
			final DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			final int width = Math.min(metrics.widthPixels, metrics.heightPixels) * 8 / 10;
			setViewSize(img1, width, width * 309 / 528);
			final int height = Math.min(metrics.widthPixels, metrics.heightPixels)/ 8;
			setViewSize(img2, 0, height);
			setViewSize(img3, 0, height);
			
			// This is only reached when isPro is false, the same case in which onCreate assigned
			// puzzleImage. The bitmap stays null until the loader thread fills it, so the resource
			// is used as a fallback.
			AppInfo app = this.puzzleImage;
			
			if(app.bitmap != null)
				img1.setImageBitmap(app.bitmap);
			else
				img1.setImageResource(app.imageResId);
			
			// The dialog is created before the listeners so each one can hold it; img1 and img3
			// share a listener class told apart by 0 and 1.
			final AlertDialog dlg = new AlertDialog.Builder(activity).setView(popupView).create();
			img1.setOnClickListener(new StoreDialogListener(activity, dlg, 0));
			img2.setOnClickListener(new DialogActionListener(0, dlg));
			img3.setOnClickListener(new StoreDialogListener(activity, dlg, 1));
			dlg.setOnShowListener(new DialogShowListener(this, popupView, img1));
			dlg.show();
		}
	}


}
