package userdata;

import java.util.ArrayList;

/**
 * Contains all <code>UserSurvey</code> objects for this entire app.
 * These are replies to questionnaires.
 *
 * @see UserSurvey
 */
public class UserSurveyList {
	private ArrayList surveys = new ArrayList();
	
	public void addUserSurvey(UserSurvey survey) {
		surveys.add(survey);
	}
	
	/**
	 * Returns null for an out-of-range index. Entries can only be appended.
	 */
	public UserSurvey getUserSurvey(int index) {
		if (index >= 0 && index < surveys.size()) {
			return (UserSurvey) surveys.get(index);
		}
		
		return null;
	}
	
	public int surveyCount() {
		return surveys.size();
	}
}
