/*
 * Runs the speech part of a game screen in one of two modes fixed at construction. In image mode
 * the player taps one of two image answers and a speaker reads the target word aloud. In
 * recognition mode, start and stop buttons drive a voice recognizer whose output a visualizer
 * shows. initUx looks up the views and must run before startUx, because createRecognizer passes on
 * the visualizer found there; startUx and stopUx then create or release the speaker or recognizer.
 * Answers reach gameHost either through notifyRecognized or as the recognizer's listener.
 */
package game.speech.ui;

import app.speech.RecognitionCallback;

import app.resource.DimenResIds;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.brasatec.eng.libsw.common.view.layout.AsrButtonsHolder;
import com.brasatec.eng.libsw.game.GameActivity;
import com.brasatec.eng.libsw.game.contents.theme.image.GameThemeImageAbContent;

import app.resource.ResourceIds;
import app.speech.VoiceRecognizer;
import app.speech.SpeakerContract;
import display.DisplayUtils;
import game.view.GameView;
import game.view.GameThemeResolver;
import color.ColorResolver;
import app.daldevia.GameController;
import app.daldevia.GameStatusManager;
import com.brasatec.eng.libsw.common.speech.recognizer.visualizer.SpeechVisualizer;

public class SpeechUiController {

	private GameActivity activity;
	private boolean themeImage;

	private GameController gameHost;
	private RecognitionCallback resultListener;

	private VoiceRecognizer recognizer;
	private SpeechVisualizer visualizer;
	private SpeakerContract speaker;
	private GameThemeResolver resourceIds;

	private ImageButton startButton, stopButton;
	private GameThemeImageAbContent imageButtonA, imageButtonB;
	private AsrButtonsHolder buttonsHolder;

	/**
	 * Theme-specific ids are resolved once here, so the button, holder and colour lookups in
	 * setupAsrButtons and setupVisualizer all follow the same themeImage choice.
	 */
	public SpeechUiController(GameActivity activity, GameController gameController, GameView gameView,
			boolean themeImage) {

		this.activity = activity;
		this.gameHost = gameController;
		this.themeImage = themeImage;

		resourceIds = GameThemeResolver.createInstance(activity, themeImage);
	}

	private void createRecognizer() {

		// Releasing any earlier recognizer first keeps repeated startUx calls from leaving an old
		// one running.
		destroyRecognizer();

		this.recognizer = VoiceRecognizer.createVRHolder(activity, visualizer,
				gameHost.getGameStatusManager().getUserExperience());

		// Recognition results go straight to gameHost, not through resultListener.
		recognizer.setRecognitionListener(gameHost);
	}

	private void createSpeaker() {

		shutDownSpeaker();
		if (speaker != null)
			return;

		// The init callback ignores its arguments; speakTargetWord checks isInitialized instead,
		// so a word requested before setup finishes is skipped, not queued.
		speaker = SpeakerContract.createSpeaker(activity, new SpeakerContract.SpeakerInitListener() {

			@Override
			public void onInitializedSpeaker(String s, boolean b) {
			}
		});

	}

	private void destroyRecognizer() {
		if (recognizer != null) {
			recognizer.destroy();
			recognizer = null;
		}
	}

	private void shutDownSpeaker() {
		if (speaker != null) {
			speaker.shutDown();
			speaker = null;
		}
	}

	/**
	 * Stays silent until startUx sets resultListener in image mode; otherwise it reports the
	 * answer and then the stop, in that order.
	 */
	private void notifyRecognized(String word, boolean isRight) {

		if (resultListener == null)
			return;

		resultListener.onSpeechRecognized(word, isRight);
		resultListener.onStopRecognizing();
	}

	private void setImageButtonsEnabled(boolean bool) {

		if (imageButtonA != null)
			imageButtonA.setEnabled(bool);
		if (imageButtonB != null)
			imageButtonB.setEnabled(bool);

	}

	private void setStartButtonEnabled(boolean bool) {

		if (startButton != null)
			startButton.setEnabled(bool);

	}

	private void hideVisualizer() {
		View v = activity.findViewById(ResourceIds.game_speech_visualizer);
		v.setVisibility(View.GONE);
	}

	private void hideTargetWordTimer() {
		View v = activity.findViewById(ResourceIds.game_theme_image_target_word_timer);
		v.setVisibility(View.GONE);
	}

	private void setupImageButtons() {

		OnClickListener imageButtonListener = new OnClickListener() {

			@Override
			public void onClick(View view) {

				// The speaking start time is marked with 150L here, while startRecognizing passes
				// 0L.
				gameHost.getGameStatusManager().markStartTimeOfSpeaking(150L);

				GameThemeImageAbContent button = (GameThemeImageAbContent) view;

				String word = button.getWord();
				// A tapped button with no word is ignored and stays enabled.
				if (word == null)
					return;

				// Both buttons are disabled before the answer is reported, so a second tap cannot
				// send another answer in the same round; newGameStarted enables them again.
				setImageButtonsEnabled(false);

				boolean isRight = button.isAnswer();
				notifyRecognized(word, isRight);
			}
		};

		this.imageButtonA = (GameThemeImageAbContent) activity
				.findViewById(ResourceIds.game_theme_image_a_content);

		this.imageButtonB = (GameThemeImageAbContent) activity
				.findViewById(ResourceIds.game_theme_image_b_content);

		imageButtonA.setOnClickListener(imageButtonListener);
		imageButtonB.setOnClickListener(imageButtonListener);

		// The image buttons start disabled until newGameStarted.
		setImageButtonsEnabled(false);

	}

	private void setupAsrButtons() {

		this.startButton = (ImageButton) activity.findViewById(resourceIds.getIdButtonStartSpeechRecognition());

		this.stopButton = (ImageButton) activity.findViewById(resourceIds.getIdButtonStopSpeechRecognition());

		this.buttonsHolder = (AsrButtonsHolder) activity
				.findViewById(resourceIds.getIdButtonHolderSpeechRecognition());

		// The start button stays disabled until prepareNewGame enables it in recognition mode.
		startButton.setEnabled(false);

		OnClickListener startClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// If recognition isn't allowed, the tap does nothing and the start button stays
				// shown.
				if (!activity.speechRecognitionIsAllowed())
					return;

				// The stop button is shown even when startRecognizing returns false, for example
				// when no recognizer exists yet.
				startRecognizing();

				if (buttonsHolder != null)
					buttonsHolder.showStopButton();
			}
		};

		OnClickListener stopClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				stopRecognizing();
			}
		};

		startButton.setOnClickListener(startClickListener);
		stopButton.setOnClickListener(stopClickListener);
	}

	private void setupVisualizer() {

		this.visualizer = (SpeechVisualizer) activity.findViewById(ResourceIds.game_speech_visualizer);

		visualizer.initResource(DisplayUtils.getScreenWidth(activity),
				activity.getResources().getDimensionPixelSize(DimenResIds.game_speech_visualizer_height));

		visualizer.setRecognizedTextColor(ColorResolver.getColor(activity, resourceIds.getColorIdRecognizedText()));

		// Only recognition mode reaches this, so image mode never sets the ASR button fields.
		setupAsrButtons();
	}

	private void initImageTheme() {
		setupImageButtons();
	}

	/**
	 * Each guard returns quietly. The word is spoken only with a status manager, a non-empty
	 * target word and an initialized speaker.
	 */
	private void speakTargetWord() {

		GameStatusManager gameStatusManager = gameHost.getGameStatusManager();
		if (gameStatusManager == null)
			return;

		String targetWord = gameStatusManager.getTargetWord();

		if (targetWord == null || targetWord.isEmpty())
			return;

		if (speaker == null)
			return;

		if (!speaker.isInitialized())
			return;

		speaker.speak(targetWord, null);
	}

	private boolean startRecognizing() {

		if (recognizer == null)
			return false;

		gameHost.getGameStatusManager().markStartTimeOfSpeaking(0L);

		GameStatusManager gameStatusManager = gameHost.getGameStatusManager();

		// The target word and the list from getSymProsList are read from the status manager when
		// recognition starts.
		return recognizer.startRecognizing(gameStatusManager.getTargetWord(), gameStatusManager.getSymProsList());
	}

	private void stopRecognizing() {

		if (recognizer == null)
			return;

		recognizer.stopRecognizing();
	}

	public void clearRecognizedText() {

		if (recognizer == null)
			return;

		recognizer.resetText();
	}

	/**
	 * Only the current mode's controls are touched; the other mode's fields stay null.
	 */
	public void disableUxButtons() {

		if (themeImage)
			setImageButtonsEnabled(false);
		else
			setStartButtonEnabled(false);

	}

	public void displayAnswer() {

		disableUxButtons();
	}

	public void initUx() {

		if (themeImage) {
			initImageTheme();
			// Hiding the visualizer leaves the visualizer field null in image mode, and
			// recognition mode hides the target-word timer instead.
			hideVisualizer();
		} else {
			setupVisualizer();
			hideTargetWordTimer();
		}
	}

	public void newGameStarted() {

		if (themeImage) {
			setImageButtonsEnabled(true);
		}
	}

	/**
	 * In image mode the word is spoken now, and the buttons wait for newGameStarted. Recognition
	 * mode enables the start button at once.
	 */
	public void prepareNewGame() {

		if (themeImage)
			speakTargetWord();
		else
			setStartButtonEnabled(true);
	}

	public void showStartAsrButton() {

		if (buttonsHolder == null)
			return;

		buttonsHolder.showStartButton();
	}

	public void showStopAsrButton() {

		if (buttonsHolder == null)
			return;

		buttonsHolder.showStopButton();
	}

	public void startUx() {

		if (themeImage) {
			this.resultListener = gameHost;
			createSpeaker();
		} else {
			createRecognizer();
			if (buttonsHolder != null)
				buttonsHolder.showStartButton();
		}

	}

	public void stopUx() {

		// Each mode releases only what its own startUx branch created.
		if (themeImage)
			shutDownSpeaker();
		else
			destroyRecognizer();

	}

	public void targetNotExploded() {
		// Only image mode records AnswerTimeout in the game status.
		if (themeImage)
			gameHost.getGameStatusManager().setGameStatus(GameStatusManager.GameStatus.AnswerTimeout);
	}

}
