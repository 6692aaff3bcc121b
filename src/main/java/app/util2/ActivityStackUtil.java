/*
 * Queries and finishes activities tracked by ActivityLifecycleRegistry. Almost every helper starts
 * from filterAliveActivity, which maps the registry's alive IDs to activities in ID order and
 * drops any that are already finishing. The last element of that list is treated as the top of the
 * stack. Activities are matched by simple class name, so classes with the same simple name in
 * different packages are treated alike.
 */
package app.util2;

import android.app.Activity;

import java.util.ArrayList;

import app.lifecycle.ActivityLifecycleRegistry;

public class ActivityStackUtil
{
    /**
     * Keeps the registry's ID order, which getTopActivity, isTopActivity and
     * getBeforeActivityClassName rely on to find the top and the previous activity.
     */
    public static ArrayList<Activity> filterAliveActivity()
    {
        ActivityLifecycleRegistry af_mgr = ActivityLifecycleRegistry.getInstance();
        String[] alive_ids = af_mgr.getAliveIDs();
        ArrayList<Activity>alive_list = new ArrayList<Activity>();
        for( int i = 0; i < alive_ids.length; i++ )
        {
            Activity ac_obj = af_mgr.getActivity(alive_ids[i]);

            if( ac_obj.isFinishing() )
                continue;
            alive_list.add(ac_obj);
        }
        return alive_list;
    }

    /**
     * For each requested class, finishes at most one live activity with a matching simple name:
     * the first one in stack order. Further instances of the same class stay open. All classes are
     * checked against the same snapshot.
     */
    public static void finishActivity(ArrayList<Class> argClass)
    {
        ArrayList<Activity> af_mgr = filterAliveActivity();
        for( int i = 0; i < argClass.size(); i++ )
        {
            Class cs = argClass.get(i);
            String name_cs = cs.getSimpleName();
            for( int j = 0; j < af_mgr.size(); j++ )
            {
                Activity now_ac = af_mgr.get(j);
                String php_name = now_ac.getClass().getSimpleName();
                Logger.d("ActivityStackUtil, finishActivity, activity_name = " + php_name);
                if( php_name.equals(name_cs) )
                {
                    now_ac.finish();
                    break;
                }
            }
        }
    }

    public static void finishAllActivity()
    {
        ActivityLifecycleRegistry af_mgr = ActivityLifecycleRegistry.getInstance();
        ArrayList<Activity> available_stack = filterAliveActivity();
        for( int i = 0; i < available_stack.size(); i++ )
        {
            Activity activity_found = available_stack.get(i);
            Logger.d("ActivityStackUtil, finishAllActivity, activity_name = " + activity_found.getClass().getSimpleName());
            activity_found.finish();
        }
    }

    /**
     * Finishes every live activity whose simple name differs from the given class. It returns true
     * if at least one match was found. With no match, all activities are finished and false is
     * returned.
     */
    public static boolean finishAnotherActivity(Class<?> argACName)
    {
        ArrayList<Activity> af_mgr = filterAliveActivity();
        if( af_mgr != null )
        {
            int check_f = af_mgr.size();
        }
        boolean action_success = false;
        for( int i = 0; i < af_mgr.size(); i++ )
        {
            if( af_mgr.get(i).getClass().getSimpleName().equals(argACName.getSimpleName()) )
            {
                action_success = true;
                continue;
            }
            af_mgr.get(i).finish();
        }
        return action_success;
    }

    /**
     * Returns the first live activity, counting from the bottom of the stack, whose simple name
     * matches the class, or null if none does.
     */
    public static Activity getActitivtyInstance(Class activityName)
    {
        ArrayList<Activity> activity_stack = filterAliveActivity();
        Activity activity_instance = null;
        Logger.d("ActivityStackUtil, getActitivtyInstance, activity_stack.size() = " + activity_stack.size() + ", class_temp.getSimpleName() = " + activityName.getSimpleName() );
        for (int i = 0; i < activity_stack.size(); i++)
        {
            Activity activity = (Activity) activity_stack.get(i);
            Logger.d("ActivityStackUtil, getActitivtyInstance, [" + i + "], activity.getClass().getSimpleName() = " + activity.getClass().getSimpleName() );
            if (activity.getClass().getSimpleName().equals(activityName.getSimpleName()))
            {
                activity_instance = activity;
                break;
            }
        }
        return activity_instance;
    }

    /**
     * Returns the simple name of the activity directly below the first one named activity_name.
     * For example, stack [A, B, C] with name C gives B. It returns null when the name is absent or
     * belongs to the bottom activity.
     */
    public static String getBeforeActivityClassName(String activity_name)
    {
        ActivityLifecycleRegistry af_mgr = ActivityLifecycleRegistry.getInstance();
        ArrayList<Activity> available_stack = filterAliveActivity();
        int ac_point = -1;
        for(int i = 0; i < available_stack.size(); i++ )
        {
            Activity activity_found = available_stack.get(i);
            String name_found = activity_found.getClass().getSimpleName();
            Logger.d("ActivityStackUtil, getBeforeActivityClassName, activity_name = " + name_found);
            if( name_found.equals(activity_name) )
            {
                ac_point = i;
                break;
            }
        }
        if( ac_point <= 0 )
            return null;
        ac_point -= 1;
        String before_ac_name = available_stack.get(ac_point).getClass().getSimpleName();
        return before_ac_name;
    }

    /**
     * Returns the last alive, non-finishing activity, or null if there is none.
     */
    public static Activity getTopActivity()
    {
        ArrayList<Activity> activity_stack = filterAliveActivity();
        if(activity_stack.size() <= 0) {
            return null;
        }
        Activity now_activity = activity_stack.get(activity_stack.size() - 1);
        return now_activity;
    }

    /**
     * Returns true when the top activity's fully qualified class name contains a dot followed by
     * the argument; for example, Main matches app.ui.MainActivity. A null or empty argument
     * returns true if any activity is alive. An empty stack always returns false.
     */
    public static boolean isTopActivity(String argActPkgName)
    {
        ArrayList<Activity> activity_stack = filterAliveActivity();
        if(activity_stack.size() <= 0) {
            return false;
        }
        Activity now_activity = activity_stack.get(activity_stack.size() - 1);
        if(argActPkgName != null && argActPkgName.equals("") == false) {
            if(now_activity.getClass().getName().contains("." + argActPkgName))
            {
                return true;
            }
            else
            {
                Logger.d("ActivityStackUtil, isTopActivity, this activity is NOT top...return02. => " + argActPkgName);
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the other helpers, this skips the finishing filter and returns whatever getActivity
     * gives for each ID, in registry order.
     */
    public static Activity[] topActivity()
    {
        ActivityLifecycleRegistry af_mgr = ActivityLifecycleRegistry.getInstance();
        String[] alive_ids = af_mgr.getAliveIDs();
        Activity[] alive_list = new Activity[alive_ids.length];
        for( int i = 0; i < alive_ids.length; i++ )
        {
            Activity ac_obj = af_mgr.getActivity(alive_ids[i]);
            alive_list[i] = ac_obj;
        }
        return alive_list;
    }

    /**
     * Returns the registry's alive IDs as they are, without filtering.
     */
    public static String[] topActivityToString() {
        ActivityLifecycleRegistry af_mgr = ActivityLifecycleRegistry.getInstance();
        String[] alive_list = af_mgr.getAliveIDs();
        return alive_list;
    }

    /**
     * Same search as the Class overload, but compares against a simple name string directly.
     */
    public static Activity getActitivtyInstance(String class_simple_name)
    {
        ArrayList<Activity> activity_stack = filterAliveActivity();
        Activity activity_instance = null;
        Logger.d("ActivityStackUtil, getActitivtyInstance, activity_stack.size() = " + activity_stack.size() + ", class_simple_name = " + class_simple_name );
        for (int i = 0; i < activity_stack.size(); i++)
        {
            Activity activity = (Activity) activity_stack.get(i);
            Logger.d("ActivityStackUtil, getActitivtyInstance, [" + i + "], activity.getClass().getSimpleName() = " + activity.getClass().getSimpleName() );
            if (activity.getClass().getSimpleName().equals(class_simple_name))
            {
                activity_instance = activity;
                break;
            }
        }
        return activity_instance;
    }
}
