/*
 * Plays prerecorded word clips from the app's assets through one MediaPlayer, behind the speaker
 * contract. Callers create it with createMediaPlayHolder, which reports initialization success at
 * once. speak stops and resets any current clip, then playWord loads "sound/words/<text>.mp3",
 * prepares it synchronously and starts it. The listener gets a start event with the utterance id,
 * and the completion or error callback reports the end with that same stored id. After shutDown
 * releases the player, speak returns null and the status checks return false.
 */
package app.audio;

import app.speech.SpeakerContract;
import app.speech.SpeakerListener;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class SpeechPlayer implements
        SpeakerContract,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private final Context context;
    private final AssetManager assetManager;
    private MediaPlayer mediaPlayer;
    private SpeakerListener speakerListener;

    /**
     * Shared between playWord and the MediaPlayer callbacks, so a newer speak overwrites the id
     * that a pending end event will report.
     */
    private String lastUtteranceId;

    private SpeechPlayer(Context context) {
        this.context = context;
        assetManager = context.getAssets();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
    }

    private String playWord(String text, String utteranceId) {
        if (mediaPlayer == null) return null;

        // Without a caller id, the text's hash code as a decimal string becomes the id, e.g. "a"
        // hashes to 97, giving "97".
        if (utteranceId == null) {
            lastUtteranceId = text.hashCode() + "";
        } else {
            lastUtteranceId = utteranceId;
        }

        String word = "sound/words/" + text + ".mp3";

        // Any failure, such as a missing asset, returns null with no start event; the next speak's
        // stop() resets the player anyway.
        try {
            AssetFileDescriptor afd = assetManager.openFd(word);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            // prepare() blocks until the clip is ready, which is why onPrepared has nothing to do
            // before start().
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            return null;
        }

        if (speakerListener != null) {
            speakerListener.onStartSpeak(lastUtteranceId);
        }

        return lastUtteranceId;
    }

    public static SpeechPlayer createMediaPlayHolder(Context context, SpeakerContract.SpeakerInitListener listener) {
        SpeechPlayer mediaPlayer = new SpeechPlayer(context);

        if (listener != null) {
            // Success is reported synchronously, with null as the first argument, before the
            // instance reaches the caller.
            listener.onInitializedSpeaker(null, true);
        }

        return mediaPlayer;
    }

    @Override
    public boolean isInitialized() {
        return (mediaPlayer != null);
    }

    @Override
    public boolean isSpeaking() {
        if (mediaPlayer == null) return false;

        else return mediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (speakerListener != null) {
            speakerListener.onEndSpeak(lastUtteranceId);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (speakerListener != null) {
            speakerListener.onEndSpeak(lastUtteranceId);
        }

        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and the end event fires once.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Do nothing for now..
    }

    @Override
    public void setSpeakerListener(SpeakerListener listener) {
        speakerListener = listener;
    }

    @Override
    public void shutDown() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Nulling the field turns later speak, stop and status calls into no-ops instead of
        // touching a released player.
        mediaPlayer = null;
    }

    @Override
    public String speak(String text, String utteranceId) {
        if (mediaPlayer == null) return null;
        // Stopping first resets the player to idle, which setDataSource requires; without it a
        // second speak would throw and return null.
        stop();
        return playWord(text, utteranceId);
    }

    @Override
    public void stop() {
        if (mediaPlayer == null) return;

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        // reset runs whether or not a clip was playing, so the player is always idle and ready for
        // a new data source.
        mediaPlayer.reset();
    }
}
