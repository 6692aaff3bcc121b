/*
 * Wraps Android's SpeechRecognizer to check whether the user pronounced a target word.
 * createVRHolder builds the recognition intent from user preferences and may pick a specific
 * recognition service. startRecognizing then recreates the platform recognizer for each attempt
 * and starts listening, with this object acting as the listener. Results go to SoundMatcher, with
 * an exception-word list as a fallback, and the outcome is pushed to the SpeechVisualizer, the
 * optional RecognitionCallback and usage counters. The running flag blocks overlapping attempts,
 * readyForSpeech and stopRequested track the current attempt, and lock guards the recognizer
 * instance.
 */
package app.speech;

import app.learning.WordEntry;
import app.phonetic.SoundLog;
import app.resource.StringRes;
import app.settings2.AppPreferences;
import app.words.ExceptionWords;
import com.brasatec.eng.libsw.common.speech.recognizer.visualizer.SpeechVisualizer;
import sound.compare.SoundMatcher;
import userdata.UserExperience;
import app.util2.Logger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VoiceRecognizer implements RecognitionListener {
	/**
	 * Lies outside the platform error codes. cancelRecognizing passes it to onError so a forced
	 * cancel ends the attempt with an empty message.
	 */
	public static final int ERROR_CANCEL_BY_FORCE = 100;

	private final Object lock = new Object();
	private final Context context;
	private SpeechRecognizer speechRecognizer;
	/**
	 * Null means the system default recognizer is created.
	 */
	private ComponentName serviceComponent;
	private Intent recognizerIntent;
	private RecognitionCallback callback;
	/**
	 * Reset before each startListening and set by onReadyForSpeech. If ERROR_NO_MATCH arrives
	 * while this is false, listening restarts silently.
	 */
	private boolean readyForSpeech;
	/**
	 * Set by startRecognizing and cleared by onError and onResults, so a second start is refused
	 * until the attempt ends.
	 */
	private boolean running = false;
	/**
	 * The first stopRecognizing after a start sets this; the next call cancels instead of
	 * stopping.
	 */
	private boolean stopRequested;
	/**
	 * When true, listening stops as soon as the first partial hypothesis is non-empty.
	 */
	private boolean shortListening;
	private String targetWord = "";
	private ArrayList symProsList = new ArrayList();
	private SoundLog soundLog;
	/**
	 * soundLog is reused across attempts until resetSoundLog raises this flag; the next logged
	 * result then starts a new log.
	 */
	private boolean freshSoundLog = true;
	private boolean soundLogEnabled = false;
	private final String quickSearchLabel;
	private final String voiceSearchLabel;
	private final String soundCheckLabel;

	private UserExperience statsCounter;

	private SpeechVisualizer visualizer;

	/**
	 * Private: instances come only from createVRHolder, which fills in the intent, the service and
	 * the listening mode. The three labels are read from resources once here.
	 */
	private VoiceRecognizer(Context context, SpeechVisualizer visualizer,
							 UserExperience statsCounter) {
		this.context = context;
		this.visualizer = visualizer;
		this.statsCounter = statsCounter;
		this.quickSearchLabel = context.getString(StringRes.asr_quick_search);
		this.voiceSearchLabel = context.getString(StringRes.asr_voice_search);
		this.soundCheckLabel = context.getString(StringRes.sound_check_map);
	}

	/**
	 * Destroys any previous recognizer first, so each attempt gets a fresh instance registered
	 * with this object as its listener.
	 */
	private void recreateRecognizer() {
		destroyRecognizer();

		synchronized(lock) {
			if(serviceComponent == null) {
				speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
			}
			else {
				speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context, serviceComponent);
			}

			speechRecognizer.setRecognitionListener(this);
		}
	}

	/**
	 * The unlocked null check is only a quick exit. The check is repeated under the lock, and the
	 * field is cleared even if destroy throws.
	 */
	private void destroyRecognizer() {
		if(speechRecognizer == null)
			return;

		synchronized(lock) {
			if(speechRecognizer != null) {
				try {
					speechRecognizer.destroy();
				} catch(Exception e) {}

				speechRecognizer = null;
			}
		}
	}

	/**
	 * Returns the recognition service whose package equals packageName. It returns null when no
	 * services are installed, packageName is null or nothing matches, and recreateRecognizer then
	 * falls back to the default recognizer.
	 */
	private static ComponentName findRecognitionService(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list;
		if (pm != null)
			list = pm.queryIntentServices(new Intent("android.speech.RecognitionService"), 0);
		else list = new LinkedList<>();

		// A null PackageManager is treated like an empty service list.
		if(list.size() == 0) {
			return null;
		}

		if(packageName != null) {
			for (ResolveInfo info : list) {
				ServiceInfo serviceInfo = info.serviceInfo;
				if (serviceInfo == null)
					continue;

				if (packageName.equals(serviceInfo.packageName)) {
					return new ComponentName(serviceInfo.packageName, serviceInfo.name);
				}
			}
		}

		return null;
	}

	public static VoiceRecognizer createVRHolder(Context context, SpeechVisualizer visualizer,
												  UserExperience statsCounter) {
		VoiceRecognizer h = new VoiceRecognizer(context, visualizer, statsCounter);

		AppPreferences s = new AppPreferences(context);

		// Fills the intent first, then picks the service and listening mode, and finally shows the
		// visualizer as idle with empty text.
		h.recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		h.recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
				context.getPackageName());
		// "web_search" is the value of RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH.
		h.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "web_search");
		h.recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
		String valPron = context.getString(StringRes.pref_asr_value_pronunciation_us);
		// Case-insensitive match against the US pronunciation value selects en-US; any other
		// stored value selects en-GB.
		if(s.getAsrValuePronunciation().compareToIgnoreCase(valPron) == 0) {
			h.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
			h.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en-US");
			Logger.i(TAG, "en-US");
		} else {
			h.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-GB");
			h.recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en-GB");
			Logger.i(TAG, "en-GB");
		}
		h.recognizerIntent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[] {
				});
		// Asks for up to 100 hypotheses, which gives SoundMatcher more candidates to compare with
		// the target.
		h.recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 100);

		String systemDefaultEngine = context.getString(StringRes.pref_asr_value_engine_system_default);
		// The system-default engine choice leaves serviceComponent null. Any other choice looks up
		// a service whose package name equals the search-type label.
		if(s.getAsrValueEngine().compareToIgnoreCase(systemDefaultEngine) == 0) {
			h.serviceComponent = null;
		} else {
			h.serviceComponent = findRecognitionService(context, h.getSearchTypeLabel());
		}

		h.shortListening = s.getAsrValueShortListening();

		h.visualizer.setRecognizingStatus(SpeechVisualizer.RecognizingStatus.Idle);
		h.visualizer.setRecognizedText("", 0);
		h.visualizer.redraw();

		return h;
	}

	/**
	 * SDK 16 is the boundary between the two labels.
	 */
	private String getSearchTypeLabel() {
		if(Build.VERSION.SDK_INT >= 16)
			return quickSearchLabel;
		return voiceSearchLabel;
	}

	private Intent getRecognizerIntent() {
		return recognizerIntent;
	}

	/**
	 * Cancels the current session and clears readyForSpeech before listening again with the same
	 * intent. If that throws, it falls back to stopListening.
	 */
	private void restartListening() {
		synchronized(lock) {
			try {
				if(speechRecognizer != null) {
					speechRecognizer.cancel();
					readyForSpeech = false;

					Intent i = getRecognizerIntent();
					speechRecognizer.startListening(i);
				}
			} catch(Exception e) {
				stopListening();
			}
		}
	}

	/**
	 * Always returns true, whether or not a recognizer exists.
	 */
	private boolean stopListening() {
		synchronized(lock) {
			if(speechRecognizer != null) {
				speechRecognizer.stopListening();
			}
		}
		return true;
	}

	//******************************************************************
	/**
	 * Stops the recognition immediately
	 */
	//******************************************************************
	public boolean cancelRecognizing() {
		Logger.d(TAG, "cancelRecognizing");

		synchronized(lock) {
			if(speechRecognizer != null) {
				speechRecognizer.cancel();
				// Routes through onError so the visualizer goes idle with empty meta text, running
				// clears and the callback gets onError("") then onStopRecognizing. After onResults
				// has destroyed the recognizer, this does nothing.
				this.onError(ERROR_CANCEL_BY_FORCE);
			}
		}

		return true;
	}

	/**
	 * Releases the platform recognizer. startRecognizing creates a new one, so the object can
	 * still be reused.
	 */
	public void destroy() {
		destroyRecognizer();
	}

	public void enableSoundLog(boolean f) {
		soundLogEnabled = f;
	}

	//******************************************************************
	/**
	 * The user has started to speak.
	 */
	//******************************************************************
	@Override
	public void onBeginningOfSpeech() {
		Logger.d(TAG, "onBeginningOfSpeech");
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
		Logger.d(TAG, "onBufferReceived");
	}

	//******************************************************************
	/**
	 * The user has stopped speaking.
	 */
	//******************************************************************
	@Override
	public void onEndOfSpeech() {
		Logger.d(TAG, "onEndOfSpeech");
		visualizer.setRecognizingStatus(SpeechVisualizer.RecognizingStatus.Analyzing);
		visualizer.redraw();
	}

	//******************************************************************
	/**
	 * A network or recognition error occurred.
	 */
	//******************************************************************
	@Override
	public void onError(int errorCode) {
		// A no-match before the recognizer was ready is not reported. For example, code 7 with
		// readyForSpeech false restarts listening, running stays true and no callback fires.
		if(errorCode == SpeechRecognizer.ERROR_NO_MATCH) {
			if(!readyForSpeech) {
				restartListening();
				return;
			}
		}

		running = false;

		visualizer.setRecognizingStatus(SpeechVisualizer.RecognizingStatus.Idle);

		String errorMessage = "";
		switch(errorCode) {
			case SpeechRecognizer.ERROR_AUDIO:  // 3
				errorMessage = "audio recording error";
				break;
			case SpeechRecognizer.ERROR_CLIENT: // 5
				errorMessage = "client side error";
				break;
			case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:   // 9
				errorMessage = "insufficient permissions";
				break;
			case SpeechRecognizer.ERROR_NETWORK:    // 2
				errorMessage = "network error";
				break;
			case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:    // 1
				errorMessage = "network operation timed out";
				break;
			case SpeechRecognizer.ERROR_NO_MATCH:   // 7
				errorMessage = "no recognition result matched";
				break;
			case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:    // 8
				errorMessage = "recognition service busy";
				// A busy service is also cancelled so the next attempt can start.
				speechRecognizer.cancel();
				break;
			case SpeechRecognizer.ERROR_SERVER: // 4
				errorMessage = "server sends error status";
				break;
			case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: // 6
				errorMessage = "no speech input";
				break;
			case ERROR_CANCEL_BY_FORCE: // 100
				// A forced cancel leaves the meta text empty.
				errorMessage = "";
				break;
			default:
				// Unknown codes are shown as their number, so code 13 gives "13".
				errorMessage = Integer.toString(errorCode);
				break;
		}

		Logger.d(TAG, "onError : " + errorMessage);

		visualizer.setMetaText(errorMessage);
		visualizer.redraw();

		// The callback always receives onError before onStopRecognizing.
		if(callback != null) {
			callback.onError(errorMessage);
			callback.onStopRecognizing();
		}
	}

	//******************************************************************
	/**
	 * Reserved for adding future events in the future, ignore this for now.
	 */
	//******************************************************************
	@Override
	public void onEvent(int eventType, Bundle params) {
		Logger.d(TAG, "onEvent");
	}

	//******************************************************************
	/**
	 * The returned results are only a prediction of the correct results and this
	 * prediction can dynamically change before the final onResults(Bundle) method is called.
	 */
	//******************************************************************
	@Override
	public void onPartialResults(Bundle partialResults) {
		Logger.d(TAG, "onPartialResults");

		ArrayList<String> ar = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// Partial bundles without a recognition list are ignored.
		if(ar == null)
			return;

		if(ar.size() > 0) {
			String str = "";
			int size = ar.size();

			for(String s: ar) {
				str += s;
				str += ", ";
			}

			Logger.d(TAG, "onPartialResults : " + str);

			// In short-listening mode, the first non-empty top hypothesis ends audio capture
			// early, so a single word is enough to finish the attempt.
			if(shortListening)
			{
				if(!ar.get(0).isEmpty()) {
					speechRecognizer.stopListening();
				}
			}
		}
	}

	//******************************************************************
	/**
	 * Called when the endpointer is ready for the user to start speaking.
	 */
	//******************************************************************
	@Override
	public void onReadyForSpeech(Bundle params) {
		Logger.d(TAG, "onReadyForSpeech");

		// Marks the attempt as ready, so later no-match errors are reported rather than retried.
		readyForSpeech = true;

		visualizer.setRecognizingStatus(SpeechVisualizer.RecognizingStatus.Recognizing);
		visualizer.redraw();

		if(callback != null)
			callback.onReadyForSpeech();
	}

	//******************************************************************
	/**
	 * The recognizer sent the result of the recognition.
	 */
	//******************************************************************
	@Override
	public void onResults(Bundle results) {
		Logger.d(TAG, "onResults");

		// The recognizer is dropped after each result, because startRecognizing always recreates
		// it.
		destroyRecognizer();
		running = false;

		visualizer.setRecognizingStatus(SpeechVisualizer.RecognizingStatus.Idle);

		ArrayList<String> recognizedWords = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// A missing list becomes an empty one, so matching and the size check below still run.
		if(recognizedWords == null) {
			recognizedWords = new ArrayList<String>();
		}

		// The joined string is built only when logging is allowed.
		if(Logger.LOGGING_ALLOWED) {
			String recognizedText = "";
			for(String word: recognizedWords) {
				recognizedText += word;
				recognizedText += ", ";
			}

			Logger.d(TAG, "Recognized text is : " + recognizedText);
		}

		SoundMatcher soundMatcher = new SoundMatcher(soundCheckLabel);
		soundMatcher.setTargetWord(targetWord);
		soundMatcher.setSymProsList(symProsList);
		soundMatcher.setRecognizedWords(recognizedWords);

		// A sound log is attached only when it is enabled and logging is allowed. A new log is
		// created when the fresh flag is set or none exists yet.
		if(this.soundLogEnabled && Logger.LOGGING_ALLOWED) {
			if(freshSoundLog || soundLog == null) {
				soundLog = new SoundLog();
				freshSoundLog = false;
				Logger.i(TAG, "SoundLog =============================== ");
			}

			soundMatcher.setSoundLog(soundLog);
		}

		boolean ret = soundMatcher.compare();
		if(ret == false) {
			// The exception-word list is consulted only when SoundMatcher fails and the target is
			// itself an exception word.
			if(ExceptionWords.isExceptionWord(targetWord)) {
				ret = ExceptionWords.findWordAtExceptionList(targetWord, recognizedWords);
			}
		}

		// On success the target word is shown; otherwise the top hypothesis, or empty text when
		// there is none. If matching fails for target "cat" with results ["cut","cap"], "cut" is
		// shown.
		String recognizedText = "";
		if(ret) {
			recognizedText = targetWord;
		}
		else if(recognizedWords.size() > 0) {
			recognizedText = recognizedWords.get(0);
		}

		visualizer.setRecognizedText(recognizedText, 50);
		visualizer.redraw();

		if(callback != null) {
			callback.onSpeechRecognized(recognizedText, ret);
			callback.onStopRecognizing();
		}

		// Only successes are counted here; tries are counted in startRecognizing.
		if(statsCounter != null) {
			if(ret == true) {
				statsCounter.increaseCountSuccessASR();
			}
		}
	}

	//******************************************************************
	/**
	 * The sound level in the audio stream has changed.
	 * There is no guarantee that this method will be called.
	 */
	//******************************************************************
	@Override
	public void onRmsChanged(float rmsdB) {
	}

	/**
	 * Takes effect on the next logged result, which creates a new SoundLog.
	 */
	public void resetSoundLog() {
		freshSoundLog = true;
	}

	public void resetText() {
		visualizer.reset();
		visualizer.redraw();
	}

	//******************************************************************
	/**
	 * Sets the recognition callback listener.
	 */
	//******************************************************************
	public void setRecognitionListener(RecognitionCallback cb) {
		callback = cb;
	}

	public boolean startRecognizing(String word, ArrayList<WordEntry.SymbolicPros> symProsList) {
		// Returns false without side effects while an attempt is running, and returns false when
		// startListening throws. The callback's onStartRecognizing and the try counter run only
		// after listening has started.
		Logger.d(TAG, "startRecognizing");

		if(running) {
			Logger.i(TAG, "Speech recognizer is already running");
			return false;
		}

		targetWord = word;
		this.symProsList = symProsList;

		visualizer.reset();
		visualizer.setRecognizingStatus(SpeechVisualizer.RecognizingStatus.Ready);
		visualizer.redraw();

		recreateRecognizer();

		// Set before listening starts, so onError or onResults can clear it even when they fire
		// quickly.
		running = true;

		Intent i = getRecognizerIntent();
		try {
			synchronized(lock) {
				readyForSpeech = false;
				speechRecognizer.startListening(i);
			}
		} catch(Exception e) {
			return false;
		}

		if(callback != null) {
			callback.onStartRecognizing();
		}

		if(statsCounter != null) {
			statsCounter.increaseCountTryASR();
		}

		// Clears the stop state, so the next stopRecognizing performs a gentle stop first.
		stopRequested = false;

		return true;
	}

	//******************************************************************
	/**
	 * Stops the speech recognition; a second call cancels it.
	 */
	//******************************************************************
	public boolean stopRecognizing() {
		Logger.d(TAG, "stopRecognizing");

		// The first call ends audio capture and leaves the recognizer to deliver results. A
		// repeated call cancels, which is reported as a forced error with an empty message.
		if(stopRequested) {
			cancelRecognizing();
		}
		else {
			stopListening();
			stopRequested = true;
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	private static final String TAG = "VoiceRecognizer";
}
