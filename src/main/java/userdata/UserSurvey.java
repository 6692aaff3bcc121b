package userdata;

/**
 * Represents a user's answers for all questions in a social survey.
 * Can be used to track the user's social service experience.
 */
public class UserSurvey 
{
	/**
	 * Represents all possible replies (answers) to a question.
	 * <p>
	 * When this enum is transformed to an int, the ordinal number is used.
	 */
	public static enum SurveyReply {
		/**
		 * The int codes used below match each constant's ordinal(), so reordering or inserting
		 * constants changes the documented mapping.
		 */
		NotAsked,
		SaidNo,
		SaidRemindLater,
		SaidYes;
		
		/**
		 * Transform from an int to the corresponding reply type.
		 * @param irep  The int to be transformed.
		 * @return The corresponding reply type; returns <code>NotAsked</code>
		 * if the input is not a valid ordinal number.
		 */
		public static SurveyReply int2Reply(int irep) {
			// Negative and out-of-range values both fall back to NotAsked, never to an exception.
			switch(irep) {
			case 1:
				return SaidNo;
			case 2:
				return SaidRemindLater;
			case 3:
				return SaidYes;
			default:
				return NotAsked;
			}
		}
		
		/**
		 * Transform from reply type to its ordinal number.
		 * @param rep  The reply to be transferred to an ordinal number.
		 * @return The corresponding ordinal number; returns 0 if the input is
		 * <code>NotAsked</code>.
		 */
		public static int reply2Int(SurveyReply rep) {
			// A null reply throws NullPointerException from the switch; it does not map to 0.
			switch (rep) {
			case SaidNo:
				return 1;
			case SaidRemindLater:
				return 2;
			case SaidYes:
				return 3;
			default:	// aka NotAsked
				return 0;
			}
		}
	}
	
	private int appVersionCode;
	
	/**
	 * Stays -1 until setTimeSurveyed is called.
	 */
	private long timeSurveyed = -1;
	/**
	 * All three replies start as NotAsked, which is code 0, until set.
	 */
	private SurveyReply replyToLoveThisApp = SurveyReply.NotAsked;
	private SurveyReply replyToRateThisApp = SurveyReply.NotAsked;
	private SurveyReply replyToSendFeedback = SurveyReply.NotAsked;
	
	public int getAppVersionCode() {
		return appVersionCode;
	}
	
	public SurveyReply getReplyToLoveThisApp() {
		return replyToLoveThisApp;
	}
	
	public SurveyReply getReplyToRateThisApp() {
		return replyToRateThisApp;
	}
	
	public SurveyReply getReplyToSendFeedback() {
		return replyToSendFeedback;
	}
	
	public long getTimeSurveyed() {
		return timeSurveyed;
	}
	
	public void setAppVersionCode(int versionCode) {
		this.appVersionCode = versionCode;
	}
	
	public void setReplyToLoveThisApp(SurveyReply reply) {
		this.replyToLoveThisApp = reply;
	}
	
	public void setReplyToRateThisApp(SurveyReply reply) {
		this.replyToRateThisApp = reply;
	}
	
	public void setReplyToSendFeedback(SurveyReply reply) {
		this.replyToSendFeedback = reply;
	}
	
	public void setTimeSurveyed(long timeSurveyed) {
		this.timeSurveyed = timeSurveyed;
	}
}
