package userdata;

import java.util.ArrayList;

/**
 * Contains all <code>UserExperience</code> objects for this entire app.
 * These are samples of the user's learning experiences.
 *
 * @see UserExperience
 */
public class UserExperienceList {
	private ArrayList experiences = new ArrayList();
	
	public void addUserExperience(UserExperience ux) {
		experiences.add(ux);
	}
	
	public int experienceCount() {
		return experiences.size();
	}
	
	/**
	 * Returns null for an out-of-range index instead of throwing.
	 */
	public UserExperience getUserExperience(int index) {
		if (index >= 0 && index < experiences.size())
			return (UserExperience) experiences.get(index);
		
		return null;
	}
	
	/**
	 * Returns the internal list itself, so changes made through it alter this object.
	 */
	public ArrayList<UserExperience> getUserExperiences() {
		return experiences;
	}
}
