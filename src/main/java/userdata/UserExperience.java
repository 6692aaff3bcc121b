/*
 * Holds the counters, timestamps and score for one learning session, with -1 in each count, time
 * and score meaning the event never happened. The increase methods move a count from that -1
 * straight to 1, and the ratio getters read the counts while treating the sentinel specially.
 * ExperienceType converts to and from ints so the session kind can be stored as a number.
 */
package userdata;

/**
 * Represents all pieces of important data related to user experience
 * that may be useful to track the user's learning progress.
 */
public class UserExperience 
{
	/**
	 * The int codes are UxUnknown 0, UxStudy 1 and UxGame 2; the three values round-trip through
	 * type2Int and int2Type.
	 */
	public static enum ExperienceType {
		UxUnknown,
		UxStudy,
		UxGame;
		
		public static int type2Int(ExperienceType etype) {
			switch (etype) {
			case UxStudy:
				return 1;
			case UxGame:
				return 2;
			default:
				return 0;
			}
		}
		
		/**
		 * Any int other than 1 or 2, including negatives, falls back to UxUnknown.
		 */
		public static ExperienceType int2Type(int itype) {
			switch(itype) {
			case 1:
				return UxStudy;
			case 2:
				return UxGame;
			default:
				return UxUnknown;
			}
		}
	}
	
	private int chapterNo;
	private int appVersionCode;
	
	private ExperienceType experienceType = ExperienceType.UxUnknown;
	
	private boolean completed = false;
	private long timeStartExperience = -1;	// -1 for not started
	private long timeEndExperience = -1;	// -1 for not ended
	private int countTryASR = -1;		// -1 for not launched by this user
	private int countSuccessASR = -1;	// -1 for not launched by this user
	private int countWordLaunch = -1;	// -1 for not launched by this user
	private int countWordHit = -1;		// -1 for not launched by this user
	
	private int gameScore = -1;			// -1 for not played by this user
	
	public int getAppVersionCode() {
		return appVersionCode;
	}
	
	public int getChapterNo() {
		return chapterNo;
	}
	
	public int getCountSuccessASR() {
		return countSuccessASR;
	}

	public int getCountTryASR() {
		return countTryASR;
	}

	public int getCountWordHit() {
		return countWordHit;
	}
	
	public int getCountWordLaunch() {
		return countWordLaunch;
	}
	
	public ExperienceType getExperienceType() {
		return experienceType;
	}
	
	public int getGameScore() {
		return gameScore;
	}
	
	/**
	 * Returns -1 when ASR was never tried or tried zero times. A negative success count counts as
	 * 0, so 3 successes over 4 tries gives 0.75, while -1 successes over 4 tries gives 0.
	 */
	public float getRatioSuccessASR() {
		if (countTryASR <= 0)
			return -1;
		
		return (float) Math.max(countSuccessASR, 0) / (float) countTryASR;
	}
	
	/**
	 * Returns 0 with no launches. It also returns 0 when ASR was never tried and there are fewer
	 * than 15 hits: with 20 launches and no ASR tries, 10 hits give 0 but 15 hits give 0.75.
	 */
	public float getRatioWordHit() {
		if (countWordLaunch <= 0)
			return 0;
		
		if (countTryASR <= 0 && countWordHit < 15)
			return 0;
		
		return (float) Math.max(countWordHit, 0) / (float) countWordLaunch;
	}
	
	public long getTimeEndExperience() {
		return timeEndExperience;
	}
	
	public long getTimeStartExperience() {
		return timeStartExperience;
	}
	
	/**
	 * Starting at 1 from the -1 sentinel counts the first event as one, not zero.
	 */
	public void increaseCountSuccessASR() {
		if (countSuccessASR < 0)
			countSuccessASR = 1;
		else
			countSuccessASR += 1;
	}
	
	public void increaseCountTryASR() {
		if (countTryASR < 0)
			countTryASR = 1;
		else
			countTryASR += 1;
	}
	
	public void increaseCountWordHit() {
		if (countWordHit < 0)
			countWordHit = 1;
		else
			countWordHit += 1;
	}
	
	public void increaseCountWordLaunch() {
		if (countWordLaunch < 0)
			countWordLaunch = 1;
		else
			countWordLaunch += 1;
	}
	
	public boolean isCompleted() {
		return completed;
	}
	
	public void setAppVersionCode(int versionCode) {
		this.appVersionCode = versionCode;
	}
	
	public void setChapterNo(int chapterNo) {
		this.chapterNo = chapterNo;
	}
	
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
	
	public void setCountSuccessASR(int countSuccessASR) {
		this.countSuccessASR = countSuccessASR;
	}
	
	public void setCountTryASR(int countTryASR) {
		this.countTryASR = countTryASR;
	}
	
	public void setCountWordHit(int countWordHit) {
		this.countWordHit = countWordHit;
	}
	
	public void setCountWordLaunch(int countWordLaunch) {
		this.countWordLaunch = countWordLaunch;
	}
	
	public void setExperienceType(ExperienceType type) {
		this.experienceType = type;
	}
	
	public void setGameScore(int gameScore) {
		this.gameScore = gameScore;
	}
	
	public void setTimeEndExperience(long timeEndExperience) {
		this.timeEndExperience = timeEndExperience;
	}
	
	public void setTimeStartExperience(long timeStartExperience) {
		this.timeStartExperience = timeStartExperience;
	}
}
