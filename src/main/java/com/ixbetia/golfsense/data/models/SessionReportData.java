/*
 * Builds a per-session report for one user from stored swing rows, scores it, and converts it to
 * and from JSON. initSessionData queries all swings of a session in time order to derive total
 * time, active time and rally records. It then runs three helpers that query forehand, backhand
 * and serve swings by stroke type and fill counts, sweet-spot counts, speeds, spin levels and
 * impact points into the nested Session.Swings tree. initScores must run afterwards, because it
 * reads those counts to compute intensity, consistency and power scores, blending in
 * Profile_snapshot history when it holds earlier sessions. Nested objects are created lazily by
 * their getters, and toSportString and fromSportString move the whole tree through Gson.
 */
package com.ixbetia.golfsense.data.models;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixbetia.golfsense.util.LogUtil;
import com.ixbetia.golfsense.data.logic.DatabaseManager;

import java.util.List;

/**
 * Root of the report tree; Gson serializes its two fields, session and profile_snapshot, by field
 * name.
 */
public class SessionReportData {
	/**
	 * Log tag used by toSportString and fromSportString.
	 */
	private static String TAG = SessionReportData.class.getSimpleName();
	/**
	 * Null until getSession creates it or Gson fills it.
	 */
	Session session;
	/**
	 * Aggregates of earlier sessions read by initScores; unless filled by Gson or setSwings, a
	 * fresh snapshot has total_sessions 0.
	 */
	Profile_snapshot profile_snapshot;
	/**
	 * Gender codes; analyzeBallSpinLevel compares against the same values as the literals 0 and 1,
	 * and any other gender yields level 0 once spin is 8 or more.
	 */
	public static final byte MALE = 0;
	public static final byte FEMALE = 1;

	/**
	 * Spin levels returned by analyzeBallSpinLevel and stored in the *_spin fields; that method
	 * can also return 0, which is outside this scale.
	 */
	public static final byte BALL_SPIN_LOW = 1;
	public static final byte BALL_SPIN_MEDIAN = 2;
	public static final byte BALL_SPIN_HIGH = 3;

	/**
	 * Lazily creates the session so the init helpers can chain getters without null checks.
	 */
	public Session getSession(){
		if(session == null){
			session = new Session();
		}
		return session;
	}
	/**
	 * Lazily creates the snapshot; initScores calls this, so a report without history gets an
	 * empty one whose total_sessions of 0 selects the first-session scoring.
	 */
	public Profile_snapshot getProfile_snapshot(){
		if(profile_snapshot == null){
			profile_snapshot = new Profile_snapshot();
		}
		return profile_snapshot;
	}
	/**
	 * Builds a report for one session of one user in a fixed order: timing and rally figures from
	 * all swings, then backhand, forehand and serve statistics. Scores are not computed here and
	 * need a later initScores call on the returned object.
	 */
	public static SessionReportData initSessionData(long whichSession, int currentUserId){
		SessionReportData sessionReportData = new SessionReportData();
		Session session = sessionReportData.getSession();
		session.client_id = whichSession;
		// Ascending client_created order is required: the span uses the first and last rows, and
		// the rally walk compares each swing with the one before it.
		List<ZGSwingsBean> list = DatabaseManager.getInstance().querySwings("group_id=?  and user_id=? ", new String[]{String.valueOf(whichSession), String.valueOf(currentUserId)}, "client_created ASC ");
		ZGUsersBean user = DatabaseManager.getInstance().queryUserOne("_id=? ", new String[]{String.valueOf(currentUserId)}, null); // get currentUserId's info

		// Without a matching user, gender stays 0, which analyzeBallSpinLevel rates with the male
		// thresholds.
		if (null != user) {
			session.gender = user.getGender();
			session.handed = user.getIs_left_handed();
		}
		// Running totals in milliseconds; they are converted to whole seconds only when stored in
		// session.
		long ts_session = 0l;
		int longest_rally_swings = 0;
		long longest_rally_time = 0;
		long active_time = 0;

		// With no swings, every time and rally field of session stays 0.
		if(list.size()>0){
			if(list.size() > 1){
				// Span from first to last swing; for swings at 0 ms and 11000 ms it is 11000,
				// stored as total_time 11.
				ts_session  = list.get(list.size()-1).getClient_created() - list.get(0).getClient_created();
				session.total_time = (int) (ts_session/1000);
			}

			// Rally state: start time of the current rally, time of the previous swing, and swings
			// counted in the current rally.
			long i_rally_begin = 0l;
			long i_swing_begin = 0l;
			int i_rally = 0;
			int rally_count = 0;
			for(int i=0;i<list.size();i++){
				long ts = list.get(i).getClient_created();
				// The first swing opens rally one. Because i == 0 is tested first, a one-swing
				// list never reaches the closing branch, so its longest-rally fields stay 0.
				if( i == 0){
					i_rally++;
					i_swing_begin = ts;
					i_rally_begin = ts;
				} else if(i <list.size()-1) {
					// swings less than 5 s apart belong to the same rally
					if (ts - i_swing_begin < 5000) {
						i_rally++;
					} else {
						// A gap of 5000 ms or more from the previous swing closes the current
						// rally, which ends at that previous swing. Trace for 0, 2000, 9000, 11000
						// ms: at 9000 the gap is 7000, so the rally 0..2000 closes with 2 swings
						// and 2000 ms, and a new rally begins at 9000.
						rally_count++;
						long ts_duration = i_swing_begin - i_rally_begin;
						// A rally of one swing has zero length; it is counted as 5000 ms so it
						// still adds active time.
						if(ts_duration==0){
							ts_duration = 5000;
						}

						if(i_rally>longest_rally_swings){
							longest_rally_swings = i_rally;
						}
						if(ts_duration > longest_rally_time){
							longest_rally_time = ts_duration;
						}
						active_time += ts_duration;
						// The current swing becomes the first swing of the next rally.
						i_rally = 1;
						i_rally_begin = ts;
					}
					// Runs for both outcomes so the next gap is measured from this swing, not from
					// the rally start.
					i_swing_begin = ts;
				} else {
					// the last swing always closes the current rally
					rally_count++;
					// This swing joins the current rally even when its gap is 5000 ms or more.
					// Continuing the trace, 11000 joins the rally from 9000: 2 swings and 2000 ms,
					// so active_time reaches 4000 and is stored as 4.
					i_rally++;
					long ts_duration = ts - i_rally_begin;
					// Zero only when the last swing shares its timestamp with the rally start, as
					// with duplicate timestamps.
					if(ts_duration==0){
						ts_duration = 5000;
					}

					if(i_rally>longest_rally_swings){
						longest_rally_swings = i_rally;
					}
					if(ts_duration > longest_rally_time){
						longest_rally_time = ts_duration;
					}
					active_time += ts_duration;
					i_swing_begin = ts;
				}


			}

			// A lone swing has no span, so both times are set to 1 second.
			if (list.size() == 1) {
				session.total_time = 1;
				session.active_time = 1;
			}else {
				// Active time can exceed the span because of the 5000 ms substitution. For 0,
				// 6000, 6000 ms the first rally counts 5000 and the last has zero length and also
				// counts 5000, giving 10000 against a span of 6000, so total_time becomes 10 to
				// stay at least as large as active time.
				if(active_time>ts_session) {
					session.total_time = (int) (active_time / 1000);
				}
				session.active_time = (int) (active_time/1000);
			}
			session.longest_rally_swings = longest_rally_swings;
			// Integer division truncates: 2999 ms is stored as 2 seconds.
			session.longest_rally_time  = (int) (longest_rally_time/1000);
		}
		// Each helper writes a separate branch of session.swings and reads only gender, so their
		// mutual order does not matter; all three run even when the session has no swings, leaving
		// their counts at 0.
		initBackHandData(whichSession, currentUserId, sessionReportData);
		initForeHandData(whichSession, currentUserId, sessionReportData);
		initServeData(whichSession, currentUserId, sessionReportData);


		return sessionReportData;
	}

	// swing_side 1 = backhand; swing_type 2 = topspin, 0 = slice, 1 = flat; impact_region 0 = sweet spot
	private static SessionReportData  initBackHandData(long whichSession, int currentUserId, SessionReportData sessionReportData) {

		// Selects one stroke type on one side, excluding types 3 and 4; args2 adds impact_region,
		// so its result holds only sweet-spot hits.
		String args1 = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ";
		String args2 = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=?  and impact_region=? ";
		// Placeholder order: session, user, side 1, type 2, then the two excluded types;
		// args2_values appends impact region 0.
		String[] args1_values = new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(1), Integer.toString(2), Integer.toString(3), Integer.toString(4)};
		String[] args2_values = new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(1), Integer.toString(2), Integer.toString(3), Integer.toString(4), String.valueOf(0)};
		List<ZGSwingsBean> list=DatabaseManager.getInstance().querySwings(args1, args1_values, "client_created ASC ");
		// Both queries share the same filters apart from impact_region, so each sweet count is at
		// most the matching swing count.
		List<ZGSwingsBean> list_impactSweet=DatabaseManager.getInstance().querySwings(args2, args2_values, "client_created ASC ");

		// The sweet count is stored before the size check, so it is set, possibly to 0, even when
		// no swings match.
		if(list_impactSweet != null){
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().topspin_sweet_swings = list_impactSweet.size();
		}

		// Fields of a type with no swings keep their defaults: 0 counts and speeds, spin 0 and
		// null hit points.
		if(list != null && list.size()>0){
			int size = list.size();
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().topspin_swings=size;
			// Max starts at 0, so a group whose speeds are all zero or negative reports 0 as its
			// maximum.
			double total_racketspeed = 0;
			double max_racketspeed = 0;
			double total_ballspin = 0;
			// One [x, y] row per swing, in the same client_created order as list.
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().topspin_hit_points = new float[list.size()][2];
			for(int i = 0;i < list.size();i++){
				ZGSwingsBean swingsBean = list.get(i);
				double temp_racket_speed = swingsBean.getRacket_speed();
				if(temp_racket_speed >max_racketspeed){
					max_racketspeed = temp_racket_speed;
				}
				total_racketspeed += temp_racket_speed;
				total_ballspin += swingsBean.getBall_spin();

				// A failure while copying one impact point is printed and the loop moves on, so
				// the remaining swings are still recorded.
				try {
					sessionReportData.getSession().getSwingsInstance().getBackhandInstance().topspin_hit_points[i] = new float[2];
					sessionReportData.getSession().getSwingsInstance().getBackhandInstance().topspin_hit_points[i][0] = (float) swingsBean.getImpact_position_x();
					sessionReportData.getSession().getSwingsInstance().getBackhandInstance().topspin_hit_points[i][1] = (float) swingsBean.getImpact_position_y();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Mean racket speed; for speeds 20, 30 and 40 it is 30, and the max is 40.
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().topspin_average_speed = total_racketspeed /list.size();
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().topspin_max_speed = max_racketspeed;
			// Arguments 1 and 0 select the backhand, non-serve thresholds; the mean spin of the
			// group is graded, not each swing.
			int spin = analyzeBallSpinLevel(sessionReportData.getSession().getGender(),1,0,total_ballspin/list.size());
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().topspin_spin = spin;
		}

		//slice
		list=DatabaseManager.getInstance().querySwings(args1, new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(1), Integer.toString(0), Integer.toString(3), Integer.toString(4)}, "client_created ASC ");
		// Same filters with type 0 for slice on side 1.
		list_impactSweet=DatabaseManager.getInstance().querySwings(args2, new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(1), Integer.toString(0), Integer.toString(3), Integer.toString(4), String.valueOf(0)}, "client_created ASC ");

		if(list_impactSweet != null){
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().slice_sweet_swings = list_impactSweet.size();
		}


		// Same aggregation as the topspin block, applied to slice swings.
		if(list.size() >0){
			int size = list.size();
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().slice_swings=size;
			double total_racketspeed = 0;
			double max_racketspeed = 0;
			double total_ballspin = 0;
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().slice_hit_points = new float[list.size()][2];
			for(int i = 0;i < list.size();i++){
				ZGSwingsBean swingsBean = list.get(i);
				double temp_racket_speed = swingsBean.getRacket_speed();
				if(temp_racket_speed >max_racketspeed){
					max_racketspeed = temp_racket_speed;
				}
				total_racketspeed += temp_racket_speed;
				total_ballspin += swingsBean.getBall_spin();

				try {
					sessionReportData.getSession().getSwingsInstance().getBackhandInstance().slice_hit_points[i] = new float[2];
					sessionReportData.getSession().getSwingsInstance().getBackhandInstance().slice_hit_points[i][0] =(float) swingsBean.getImpact_position_x();
					sessionReportData.getSession().getSwingsInstance().getBackhandInstance().slice_hit_points[i][1] = (float) swingsBean.getImpact_position_y();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().slice_average_speed = total_racketspeed /size;
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().slice_max_speed = max_racketspeed;
			// Slice is graded with the same backhand thresholds as topspin; the swing type does
			// not change the call.
			int spin = analyzeBallSpinLevel(sessionReportData.getSession().getGender(),1,0,total_ballspin/size);
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().slice_spin = spin;
		}

		//flat
		list=DatabaseManager.getInstance().querySwings(args1, new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(1), Integer.toString(1), Integer.toString(3), Integer.toString(4)}, "client_created ASC ");
		// Same filters with type 1 for flat on side 1.
		list_impactSweet=DatabaseManager.getInstance().querySwings(args2, new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(1), Integer.toString(1), Integer.toString(3), Integer.toString(4), String.valueOf(0)}, "client_created ASC ");

		if(list_impactSweet != null){
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().flat_sweet_swings = list_impactSweet.size();
		}


		if(list.size() >0){
			int size = list.size();
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().flat_swings=size;
			double total_racketspeed = 0;
			double max_racketspeed = 0;
			double total_ballspin = 0;
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().flat_hit_points = new float[list.size()][2];
			for(int i = 0;i < list.size();i++){
				ZGSwingsBean swingsBean = list.get(i);
				double temp_racket_speed = swingsBean.getRacket_speed();
				if(temp_racket_speed >max_racketspeed){
					max_racketspeed = temp_racket_speed;
				}
				total_racketspeed += temp_racket_speed;
				total_ballspin += swingsBean.getBall_spin();
				// These assignments have no try/catch around them, so an exception here propagates
				// out of initSessionData.
				sessionReportData.getSession().getSwingsInstance().getBackhandInstance().flat_hit_points[i] = new float[2];
				sessionReportData.getSession().getSwingsInstance().getBackhandInstance().flat_hit_points[i][0] =(float) swingsBean.getImpact_position_x();
				sessionReportData.getSession().getSwingsInstance().getBackhandInstance().flat_hit_points[i][1] = (float) swingsBean.getImpact_position_y();
			}
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().flat_average_speed = total_racketspeed /size;
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().flat_max_speed = max_racketspeed;
			int spin = analyzeBallSpinLevel(sessionReportData.getSession().getGender(),1,0,total_ballspin/size);
			sessionReportData.getSession().getSwingsInstance().getBackhandInstance().flat_spin = spin;
		}

		// Returns the object it was given; initSessionData ignores the result and relies on the
		// mutation.
		return sessionReportData;
	}

	// swing_side 0 = forehand; swing_type 2 = topspin, 0 = slice, 1 = flat; impact_region 0 = sweet spot
	private static SessionReportData  initForeHandData(long whichSession, int currentUserId, SessionReportData sessionReportData) {

		// Same query shape as initBackHandData, with side 0 in every placeholder list.
		String args1 = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=? ";
		String args2 = "group_id=?  and user_id=?  and swing_side=?  and swing_type=?  and swing_type!=?  and swing_type!=?  and impact_region=? ";
		String[] args1_values = new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(0), Integer.toString(2), Integer.toString(3), Integer.toString(4)};
		String[] args2_values = new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(0), Integer.toString(2), Integer.toString(3), Integer.toString(4), String.valueOf(0)};
		List<ZGSwingsBean> list=DatabaseManager.getInstance().querySwings(args1, args1_values, "client_created ASC ");
		List<ZGSwingsBean> list_impactSweet=DatabaseManager.getInstance().querySwings(args2, args2_values, "client_created ASC ");

		if(list_impactSweet != null){
			// Writes through getForeHandInstance, the lazily created forehand branch that
			// initScores later reads through getForehand.
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().topspin_sweet_swings = list_impactSweet.size();
		}

		if(list != null && list.size()>0){
			int size = list.size();
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().topspin_swings=size;
			double total_racketspeed = 0;
			double max_racketspeed = 0;
			double total_ballspin = 0;
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().topspin_hit_points = new float[list.size()][2];
			for(int i = 0;i < list.size();i++){
				ZGSwingsBean swingsBean = list.get(i);
				double temp_racket_speed = swingsBean.getRacket_speed();
				if(temp_racket_speed >max_racketspeed){
					max_racketspeed = temp_racket_speed;
				}
				total_racketspeed += temp_racket_speed;
				total_ballspin += swingsBean.getBall_spin();

				sessionReportData.getSession().getSwingsInstance().getForeHandInstance().topspin_hit_points[i] = new float[2];
				sessionReportData.getSession().getSwingsInstance().getForeHandInstance().topspin_hit_points[i][0] =(float) swingsBean.getImpact_position_x() ;
				sessionReportData.getSession().getSwingsInstance().getForeHandInstance().topspin_hit_points[i][1] = (float) swingsBean.getImpact_position_y();
			}
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().topspin_average_speed = total_racketspeed /list.size();
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().topspin_max_speed = max_racketspeed;
			// Arguments 0 and 0 choose the forehand thresholds, which are lower than the backhand
			// ones: for a male player a mean of 36 rates high on a forehand but medium on a
			// backhand.
			int spin = analyzeBallSpinLevel(sessionReportData.getSession().getGender(),0,0,total_ballspin/list.size());
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().topspin_spin = spin;
		}

		//slice
		list=DatabaseManager.getInstance().querySwings(args1, new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(0), Integer.toString(0), Integer.toString(3), Integer.toString(4)}, "client_created ASC ");
		// Slice: side 0, type 0.
		list_impactSweet=DatabaseManager.getInstance().querySwings(args2, new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(0), Integer.toString(0), Integer.toString(3), Integer.toString(4), String.valueOf(0)}, "client_created ASC ");

		if(list_impactSweet != null){
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().slice_sweet_swings = list_impactSweet.size();
		}


		// Counts, speeds, spin and impact points for forehand slice, aggregated as for topspin.
		if(list.size() >0){
			int size = list.size();
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().slice_swings=size;
			double total_racketspeed = 0;
			double max_racketspeed = 0;
			double total_ballspin = 0;
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().slice_hit_points = new float[list.size()][2];
			for(int i = 0;i < list.size();i++){
				ZGSwingsBean swingsBean = list.get(i);
				double temp_racket_speed = swingsBean.getRacket_speed();
				if(temp_racket_speed >max_racketspeed){
					max_racketspeed = temp_racket_speed;
				}
				total_racketspeed += temp_racket_speed;
				total_ballspin += swingsBean.getBall_spin();
				sessionReportData.getSession().getSwingsInstance().getForeHandInstance().slice_hit_points[i] = new float[2];
				sessionReportData.getSession().getSwingsInstance().getForeHandInstance().slice_hit_points[i][0] =(float) swingsBean.getImpact_position_x();
				sessionReportData.getSession().getSwingsInstance().getForeHandInstance().slice_hit_points[i][1] = (float) swingsBean.getImpact_position_y();
			}
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().slice_average_speed = total_racketspeed /size;
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().slice_max_speed = max_racketspeed;
			int spin = analyzeBallSpinLevel(sessionReportData.getSession().getGender(),0,0,total_ballspin/size);
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().slice_spin = spin;
		}

		//flat
		list=DatabaseManager.getInstance().querySwings(args1, new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(0), Integer.toString(1), Integer.toString(3), Integer.toString(4)}, "client_created ASC ");
		// Flat: side 0, type 1.
		list_impactSweet=DatabaseManager.getInstance().querySwings(args2, new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(0), Integer.toString(1), Integer.toString(3), Integer.toString(4), String.valueOf(0)}, "client_created ASC ");

		if(list_impactSweet != null){
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().flat_sweet_swings = list_impactSweet.size();
		}


		if(list.size() >0){
			int size = list.size();
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().flat_swings=size;
			double total_racketspeed = 0;
			double max_racketspeed = 0;
			double total_ballspin = 0;
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().flat_hit_points = new float[list.size()][2];
			for(int i = 0;i < list.size();i++){
				ZGSwingsBean swingsBean = list.get(i);
				double temp_racket_speed = swingsBean.getRacket_speed();
				if(temp_racket_speed >max_racketspeed){
					max_racketspeed = temp_racket_speed;
				}
				total_racketspeed += temp_racket_speed;
				total_ballspin += swingsBean.getBall_spin();
				sessionReportData.getSession().getSwingsInstance().getForeHandInstance().flat_hit_points[i] = new float[2];
				sessionReportData.getSession().getSwingsInstance().getForeHandInstance().flat_hit_points[i][0] =(float) swingsBean.getImpact_position_x();
				sessionReportData.getSession().getSwingsInstance().getForeHandInstance().flat_hit_points[i][1] = (float) swingsBean.getImpact_position_y();
			}
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().flat_average_speed = total_racketspeed /size;
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().flat_max_speed = max_racketspeed;
			// Flat forehand is graded on the same forehand thresholds.
			int spin = analyzeBallSpinLevel(sessionReportData.getSession().getGender(),0,0,total_ballspin/size);
			sessionReportData.getSession().getSwingsInstance().getForeHandInstance().flat_spin = spin;
		}

		return sessionReportData;
	}

	// swing_type 3 = serve
	private static SessionReportData  initServeData(long whichSession, int currentUserId, SessionReportData sessionReportData) {

		// No swing_side condition, so serves from both sides are pooled; the filter fixes type 3
		// and excludes 4.
		String args1 = "group_id=?  and user_id=?  and swing_type=?  and swing_type!=? ";
		String args2 = "group_id=?  and user_id=?  and swing_type=?  and swing_type!=?  and impact_region=? ";
		String[] args1_values = new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(3), Integer.toString(4)};
		String[] args2_values = new String[]{String.valueOf(whichSession), String.valueOf(currentUserId), Integer.toString(3), Integer.toString(4), String.valueOf(0)};
		List<ZGSwingsBean> list=DatabaseManager.getInstance().querySwings(args1, args1_values, "client_created ASC ");
		List<ZGSwingsBean> list_impactSweet=DatabaseManager.getInstance().querySwings(args2, args2_values, "client_created ASC ");

		if(list_impactSweet != null){
			// Sweet serves are counted before the size check, so the count is set even when there
			// are no serves.
			sessionReportData.getSession().getSwingsInstance().getServeInstance().serve_sweet_swings = list_impactSweet.size();
		}

		// Serve data has one group instead of three, filled the same way as a forehand or backhand
		// group.
		if(list != null && list.size()>0){
			int size = list.size();
			sessionReportData.getSession().getSwingsInstance().getServeInstance().serve_swings=size;
			double total_racketspeed = 0;
			double max_racketspeed = 0;
			double total_ballspin = 0;
			sessionReportData.getSession().getSwingsInstance().getServeInstance().serve_hit_points = new float[list.size()][2];
			for(int i = 0;i < list.size();i++){
				ZGSwingsBean swingsBean = list.get(i);
				double temp_racket_speed = swingsBean.getRacket_speed();
				if(temp_racket_speed >max_racketspeed){
					max_racketspeed = temp_racket_speed;
				}
				total_racketspeed += temp_racket_speed;
				total_ballspin += swingsBean.getBall_spin();
				sessionReportData.getSession().getSwingsInstance().getServeInstance().serve_hit_points[i] = new float[2];
				sessionReportData.getSession().getSwingsInstance().getServeInstance().serve_hit_points[i][0] =(float) swingsBean.getImpact_position_x();
				sessionReportData.getSession().getSwingsInstance().getServeInstance().serve_hit_points[i][1] = (float) swingsBean.getImpact_position_y();
			}
			sessionReportData.getSession().getSwingsInstance().getServeInstance().serve_average_speed = total_racketspeed /size;
			sessionReportData.getSession().getSwingsInstance().getServeInstance().serve_max_speed = max_racketspeed;
			// swingCat 3 selects the serve thresholds; strokeCat 0 plays no part once swingCat is
			// 3.
			int spin = analyzeBallSpinLevel(sessionReportData.getSession().getGender(),0,3,total_ballspin/size);
			sessionReportData.getSession().getSwingsInstance().getServeInstance().serve_spin = spin;
		}

		return sessionReportData;
	}
	/**
	 * 计算 intensity_score consistency_score power_score
	 */
	public void initScores(SessionReportData sessionReportData, ZGSessionData zGSessionData){

		// Sweet-spot counts per category, summed over flat, topspin and slice; initSessionData
		// must have filled them first or every count is 0.
		int tempswings_fore_impactsweet = sessionReportData.getSession().getSwings().getForehand().flat_sweet_swings +
				sessionReportData.getSession().getSwings().getForehand().topspin_sweet_swings +
				sessionReportData.getSession().getSwings().getForehand().slice_sweet_swings ;

		int tempswings_back_impactsweet = sessionReportData.getSession().getSwings().getBackhand().flat_sweet_swings +
				sessionReportData.getSession().getSwings().getBackhand().topspin_sweet_swings +
				sessionReportData.getSession().getSwings().getBackhand().slice_sweet_swings ;

		int tempswings_serve_impactsweet = sessionReportData.getSession().getSwings().getServe().serve_sweet_swings;

		// Swing counts per category; they also give each category's share of the session below.
		int tempswings_fore_total = sessionReportData.getSession().getSwings().getForehand().flat_swings +
				sessionReportData.getSession().getSwings().getForehand().topspin_swings +
				sessionReportData.getSession().getSwings().getForehand().slice_swings;

		int tempswings_back_total = sessionReportData.getSession().getSwings().getBackhand().flat_swings +
				sessionReportData.getSession().getSwings().getBackhand().topspin_swings +
				sessionReportData.getSession().getSwings().getBackhand().slice_swings ;

		int tempswings_serve_total = sessionReportData.getSession().getSwings().getServe().serve_swings;

		int temp_swings_total = tempswings_fore_total + tempswings_back_total + tempswings_serve_total;

		int temp_swings_impactsweet_total = tempswings_fore_impactsweet + tempswings_back_impactsweet + tempswings_serve_impactsweet;


		double shot_intensity = 0;
		// Zero total time yields intensity 0 instead of a division by zero.
		if(sessionReportData.getSession().getTotal_time()==0){
			shot_intensity = 0;
		} else {
			// Active time as a percentage of total time: 4 active seconds out of 11 give about
			// 36.4.
			shot_intensity = sessionReportData.getSession().getActive_time()*100.0f/sessionReportData.getSession().getTotal_time();
		}

		// Average times count gives back the summed racket speed of each type, so the three types
		// merge into one weighted sum per side.
		double total_speed_fore = sessionReportData.getSession().getSwings().getForehand().flat_average_speed * sessionReportData.getSession().getSwings().getForehand().getFlat_swings()+
				sessionReportData.getSession().getSwings().getForehand().topspin_average_speed * sessionReportData.getSession().getSwings().getForehand().topspin_swings+
				sessionReportData.getSession().getSwings().getForehand().slice_average_speed * sessionReportData.getSession().getSwings().getForehand().slice_swings ;

		double total_speed_back = sessionReportData.getSession().getSwings().getBackhand().flat_average_speed * sessionReportData.getSession().getSwings().getBackhand().getFlat_swings()+
				sessionReportData.getSession().getSwings().getBackhand().topspin_average_speed * sessionReportData.getSession().getSwings().getBackhand().topspin_swings+
				sessionReportData.getSession().getSwings().getBackhand().slice_average_speed * sessionReportData.getSession().getSwings().getBackhand().slice_swings;

		double total_speed_serve = sessionReportData.getSession().getSwings().getServe().serve_average_speed * sessionReportData.getSession().getSwings().getServe().getServe_swings() ;


		double temp_fore = 0;
		double temp_back = 0;
		double temp_serve = 0;
		// Shares default to 0 when the session has no swings.
		if(temp_swings_total==0){
			temp_fore  = 0;
			temp_back = 0;
			temp_serve = 0;
		} else {
			// Percentage of all swings per category: 10 forehands, 5 backhands and 5 serves give
			// 50, 25 and 25.
			temp_fore = 100*(float)tempswings_fore_total/(float)temp_swings_total;
			temp_back = 100*(float)tempswings_back_total/(float)temp_swings_total;
			temp_serve = 100*(float)tempswings_serve_total/(float)temp_swings_total;
		}


		// Consistency is the sweet-spot percentage: 6 sweet hits in 8 forehands give 75. A
		// category without swings scores 0.
		double consistency_fore = 0;
		if(tempswings_fore_total==0){
			consistency_fore = 0;
		} else {
			consistency_fore = 100*(float)tempswings_fore_impactsweet/(float)tempswings_fore_total;
		}

		double consistency_back = 0;
		if(tempswings_back_total == 0){
			consistency_back = 0;
		} else {
			consistency_back = 100*(float)tempswings_back_impactsweet/(float)tempswings_back_total;
		}

		double consistency_serve = 0;
		if(tempswings_serve_total==0){
			consistency_serve = 0;
		} else {
			consistency_serve = 100*(float)tempswings_serve_impactsweet/(float)tempswings_serve_total;
		}


		// Weighted mean speed per category over all its swings: 4 flat at 30 and 6 topspin at 40
		// give (120 + 240) / 10 = 36.
		double avg_power_fore = total_speed_fore/tempswings_fore_total;

		double avg_power_back = total_speed_back/tempswings_back_total;

		double avg_power_serve = total_speed_serve/tempswings_serve_total;

		// History of earlier sessions; its counts are added to this session's to build all-time
		// figures.
		Profile_snapshot.Swings profileswings = sessionReportData.getProfile_snapshot().getSwings();

		// A positive session count selects scoring against history; otherwise the first-session
		// formulas use only this session plus match type, game type and gender.
		if(profileswings.total_sessions>0){

			//intensity score 
			double total_shot_intensity = 0;
			// All-time active and total time combine history with the zGSessionData times, not
			// with the session fields computed above.
			double total_active_time_all = profileswings.getTotal_active_time()+zGSessionData.getActive_time();
			double total_time_all = profileswings.getTotal_time()+zGSessionData.getTotal_time();
			if(total_time_all != 0){
				// Unlike shot_intensity, this is a plain ratio without the factor 100: 50 active
				// out of 200 total seconds give 0.25.
				total_shot_intensity = total_active_time_all/total_time_all;
			}

			// All-time swing counts per category: history plus this session.
			int temp_fore_total = profileswings.getForehand().flat_swings +
					profileswings.getForehand().topspin_swings +
					profileswings.getForehand().slice_swings + tempswings_fore_total;

			int temp_back_total = profileswings.getBackhand().flat_swings +
					profileswings.getBackhand().topspin_swings +
					profileswings.getBackhand().slice_swings + tempswings_back_total;

			int tempswings_serve_total_all = profileswings.getServe().serve_swings + tempswings_serve_total;

			int total_swings_total = temp_fore_total + temp_back_total + tempswings_serve_total_all;

			// All-time sweet-spot counts per category, built the same way.
			int temp_fore_impactsweet = profileswings.getForehand().flat_sweet_swings +
					profileswings.getForehand().topspin_sweet_swings +
					profileswings.getForehand().slice_sweet_swings + tempswings_fore_impactsweet;

			int temp_back_impactsweet = profileswings.getBackhand().flat_sweet_swings +
					profileswings.getBackhand().topspin_sweet_swings +
					profileswings.getBackhand().slice_sweet_swings + tempswings_back_impactsweet;

			int tempswings_serve_impactsweet_all = profileswings.getServe().serve_sweet_swings + tempswings_serve_impactsweet;

			int total_swings_impactsweet = temp_fore_impactsweet + temp_back_impactsweet + tempswings_serve_impactsweet_all;


			//consistency_fore 

			double total_consistency_fore = 0;
			// All-time consistency per category, again 0 for a category with no swings.
			if(temp_fore_total==0){
				total_consistency_fore = 0;
			} else {
				total_consistency_fore = 100*(float)temp_fore_impactsweet/(float)temp_fore_total;
			}

			//consistency_back 
			double total_consistency_back = 0;
			if(temp_back_total==0){
				total_consistency_back = 0;
			} else {
				total_consistency_back = 100*(float)temp_back_impactsweet/(float)temp_back_total;
			}

			//consistency_serve
			double total_consistency_serve = 0;
			if(tempswings_serve_total_all==0){
				total_consistency_serve = 0;
			} else {
				total_consistency_serve = 100*(float)tempswings_serve_impactsweet_all/(float)tempswings_serve_total_all;
			}


			if(total_swings_total != 0){
				double temp_total_fore = 100*(float)temp_fore_total/(float)total_swings_total;

				double temp_total_back = 100*(float)temp_back_total/(float)total_swings_total;

				double temp_total_serve = 100*(float)tempswings_serve_total_all/(float)total_swings_total;
			}



			// All-time summed speed per category: each historical mean times its count, plus this
			// session's summed speed from above.
			double total_all_speed_fore =  profileswings.getForehand().flat_average_speed * profileswings.getForehand().flat_swings+  
					profileswings.getForehand().topspin_average_speed * profileswings.getForehand().topspin_swings+
					profileswings.getForehand().slice_average_speed * profileswings.getForehand().slice_swings + total_speed_fore ;

			double total_all_speed_back = profileswings.getBackhand().flat_average_speed * profileswings.getBackhand().flat_swings +  
					profileswings.getBackhand().topspin_average_speed * profileswings.getBackhand().topspin_swings+
					profileswings.getBackhand().slice_average_speed * profileswings.getBackhand().slice_swings + total_speed_back;

			double total_all_speed_serve = profileswings.getServe().serve_average_speed * profileswings.getServe().serve_swings + total_speed_serve ;



			// The second argument is the mean swings per session including this one: 300 all-time
			// swings with 2 earlier sessions give 300 / 3 = 100.
			sessionReportData.getSession().getSwings().getScore().intensity_score = SessionReportScoreData.getIntensityScoreNotFirstSession
					(temp_swings_total,
							(int)total_swings_total/(profileswings.total_sessions+1),
							shot_intensity, 
							total_shot_intensity, 
							zGSessionData.getMatch_type(),
							zGSessionData.getGame_type());
			// Passes this session's and the all-time consistency per category, followed by this
			// session's category shares.
			sessionReportData.getSession().getSwings().getScore().consistency_score = SessionReportScoreData.getConsistencyScoreNotFirstSession
					(consistency_fore, 
							consistency_back, 
							consistency_serve,
							total_consistency_fore,
							total_consistency_back,
							total_consistency_serve,
							temp_fore,
							temp_back,
							temp_serve
							);
			// The last three arguments are all-time mean speeds per category, summed speed divided
			// by summed count.
			sessionReportData.getSession().getSwings().getScore().power_score = SessionReportScoreData.getPowerScoreNotFirstSession
					(avg_power_fore,// this session
							avg_power_back,  
							avg_power_serve,  
							temp_fore,
							temp_back,
							temp_serve,
							total_all_speed_fore/temp_fore_total,// all sessions
							total_all_speed_back/temp_back_total,
							total_all_speed_serve/tempswings_serve_total_all);


			// Session score is the plain mean of the three scores: 60, 70 and 80 give 70.
			sessionReportData.getSession().getSwings().getScore().session_score = (sessionReportData.getSession().getSwings().getScore().intensity_score+
					sessionReportData.getSession().getSwings().getScore().consistency_score+
					sessionReportData.getSession().getSwings().getScore().power_score) / 3;
		}else {
			//计算分数
			sessionReportData.getSession().getSwings().getScore().intensity_score = SessionReportScoreData.getIntensityScoreFirstSession
					(temp_swings_total,
							shot_intensity,
							zGSessionData.getMatch_type(),
							zGSessionData.getGame_type());
			
			// First-session consistency uses only this session's percentages and shares.
			sessionReportData.getSession().getSwings().getScore().consistency_score = SessionReportScoreData.getConsistencyScoreFirstSession
					(consistency_fore,
							consistency_back,
							consistency_serve,
							temp_fore,
							temp_back, 
							temp_serve);
			
			// First-session power also takes match type, game type and gender, which the history
			// branch does not pass.
			sessionReportData.getSession().getSwings().getScore().power_score = SessionReportScoreData.getPowerScoreFirstSession
					(avg_power_fore,
							avg_power_back,
							avg_power_serve,
							temp_fore,
							temp_back,
							temp_serve,

							zGSessionData.getMatch_type(),
							zGSessionData.getGame_type(),
							sessionReportData.getSession().getGender());

			// Same plain mean of the three first-session scores.
			sessionReportData.getSession().getSwings().getScore().session_score = (sessionReportData.getSession().getSwings().getScore().intensity_score+
					sessionReportData.getSession().getSwings().getScore().consistency_score+
					sessionReportData.getSession().getSwings().getScore().power_score) / 3;
		}
	}
	/**
	 * Grades a mean spin value into level 1, 2 or 3, or 0 in the special cases below. strokeCat 0
	 * takes the forehand thresholds and any other value the backhand ones; swingCat 3 takes the
	 * serve thresholds; gender 0 and 1 each have their own table.
	 */
	static int analyzeBallSpinLevel(int playerGender,int strokeCat, int swingCat, double strokeSpin){
		// Low is only the starting value; every path below assigns retVal explicitly.
		int retVal=BALL_SPIN_LOW;  //Default retval = low

		// strokeCat 2 or 3 with swingCat 1 returns 0 before any threshold is applied; the callers
		// in this class pass only strokeCat 0 or 1 and swingCat 0 or 3, so they never take this
		// branch.
		if((strokeCat == 2 
				|| strokeCat == 3)
				&& swingCat == 1){
			retVal = 0;
		}
		else{
			// Spin below 8 is low for every gender and stroke; this is checked before gender, so
			// even an unknown gender gets 1 here.
			if(strokeSpin < 8){
				retVal = BALL_SPIN_LOW;
			}
			else{
				// Male serve: 80 and up is high, 50 to below 80 medium; a mean of 65 gives 2.
				if (playerGender == 0){ //male
					if (swingCat == 3){ //serve
						if (strokeSpin >= 80){ //high
							retVal  =  BALL_SPIN_HIGH;
						}
						else if (strokeSpin >= 50 && strokeSpin < 80){ //med
							retVal  =  BALL_SPIN_MEDIAN;
						}
						else { //low
							retVal   =  BALL_SPIN_LOW;
						}
					}else{ //not serve
						// Male forehand: high from 35, medium from 20.
						if(strokeCat == 0){ //forehand
							if (strokeSpin >= 35){ //high
								retVal  =  BALL_SPIN_HIGH;
							}
							else if (strokeSpin >= 20 && strokeSpin < 35){ //med
								retVal  =  BALL_SPIN_MEDIAN;
							}
							else { //low
								retVal   =  BALL_SPIN_LOW;
							}
						}else{//backhand
							// Male backhand, used for any strokeCat other than 0: high from 40,
							// medium from 25.
							if (strokeSpin >= 40){ //high
								retVal  =  BALL_SPIN_HIGH;
							}
							else if (strokeSpin >= 25 && strokeSpin < 40){ //med
								retVal  =  BALL_SPIN_MEDIAN;
							}
							else { //low
								retVal   =  BALL_SPIN_LOW;
							}
						}
					}
				}
				else if (playerGender == 1){ //female

					// Female thresholds are lower throughout: serve high from 60, medium from 30,
					// so a serve spin of 65 rates 3 for a female player but 2 for a male.
					if (swingCat == 3){ //serve
						if (strokeSpin >= 60){ //high
							retVal  =  BALL_SPIN_HIGH;
						}
						else if (strokeSpin >= 30 && strokeSpin < 60){ //med
							retVal  =  BALL_SPIN_MEDIAN;
						}
						else { //low
							retVal   =  BALL_SPIN_LOW;
						}
					}else {//not serve 
						if(strokeCat == 0){ //forehand
							// Female forehand: high from 25, medium from 16.
							if (strokeSpin >= 25){ //high
								retVal  =  BALL_SPIN_HIGH;
							}
							else if (strokeSpin >= 16 && strokeSpin < 25){ //med
								retVal  =  BALL_SPIN_MEDIAN;
							}
							else { //low
								retVal   =  BALL_SPIN_LOW;
							}
						}else{ //backhand
							// Female backhand: high from 35, medium from 20.
							if (strokeSpin >= 35){ //high
								retVal  =  BALL_SPIN_HIGH;
							}
							else if (strokeSpin >= 20 && strokeSpin < 35){ //med
								retVal  =  BALL_SPIN_MEDIAN;
							}
							else { //low
								retVal   =  BALL_SPIN_LOW;
							}	
						}
					}
				}else{
					// Only reached with spin of 8 or more; lower spin already returned 1 above.
					retVal = 0; //unknown gender
				}
			}
		}

		return retVal;
	}


	/**
	 * Serializes the whole tree, including hit point arrays and lazily created branches, to JSON
	 * with Gson and logs it; branches never created stay null and Gson omits null fields by
	 * default.
	 */
	public String toSportString(){
		
		String json_string ="";
		if(this != null){
			json_string = new Gson().toJson(this);
		}
		
		LogUtil.logInfo(TAG, "json_string= "+json_string);
		return json_string;
	}
	
	/**
	 * Loads the stored report JSON for a user and session and parses it back; returns null when
	 * the stored string is null or empty.
	 */
	public static SessionReportData fromSportString(int userId, long sessionId){
		SessionReportData sessionReportData = null;
		
		// The selection lists user first, then session, matching the order of the argument array.
		String json_report_string = DatabaseManager.getInstance().querySessionReportOne("user_id=?  AND session_id=? ", new String[]{String.valueOf(userId), String.valueOf(sessionId)}, null).getSession_report();

        LogUtil.logInfo(TAG, "json_report_string= "+json_report_string);
		
		if(!TextUtils.isEmpty(json_report_string)){
			// Gson sets fields directly, so branches absent from the JSON stay null until their
			// lazy getters create them.
			sessionReportData = new Gson().fromJson(json_report_string, SessionReportData.class);
		}
			
		return sessionReportData;
	}

	/**
	 * Aggregates over earlier sessions, shaped like Session but without spin levels or hit points;
	 * initScores reads only its swings branch.
	 */
	public static class Profile_snapshot {
		Personal_bests personal_bests;
		Swings swings;

		public Personal_bests getPersonal_bests() {
			if(personal_bests == null){
				personal_bests = new Personal_bests();
			}
			return personal_bests;
		}

		public void setPersonal_bests(Personal_bests personal_bests) {
			this.personal_bests = personal_bests;
		}

		public Swings getSwings() {
			if(swings == null){
				swings = new Swings();
			}
			return swings;
		}

		public void setSwings(Swings swings) {
			this.swings = swings;
		}

		/**
		 * Personal records with getters only; values arrive through Gson or direct field access
		 * within the package.
		 */
		public static class Personal_bests {
			double fastest_forehand;
			double fastest_backhand;
			double fastest_serve;
			int longest_rally_swings;
			int longest_rally_time;
			double hightest_intensity;
			int most_swings_in_a_seesion;
			public double getFastest_backhand() {
				return fastest_backhand;
			}
			public double getFastest_forehand() {
				return fastest_forehand;
			}
			public double getFastest_serve() {
				return fastest_serve;
			}
			public double getHightest_intensity() {
				return hightest_intensity;
			}
			public int getLongest_rally_swings() {
				return longest_rally_swings;
			}
			public int getLongest_rally_time() {
				return longest_rally_time;
			}
			public int getMost_swings_in_a_seesion() {
				return most_swings_in_a_seesion;
			}
			
		}

		/**
		 * All-time totals: time figures, session count, and per-category counts and mean speeds
		 * used by initScores.
		 */
		public static class Swings {
			String version = "1";
			int total_time;
			int total_active_time;
			/**
			 * Number of earlier sessions; when positive, initScores uses history and divides
			 * all-time swings by this plus one.
			 */
			int total_sessions;
			Forehand forehand;
			Backhand backhand;
			Serve serve;
			Scores scores;

			public Backhand getBackhand() {
				if(backhand == null){
					backhand = new Backhand();
				}
				return backhand;
			}

			public Forehand getForehand() {
				if(forehand == null){
					forehand = new Forehand();
				}
				return forehand;
			}

			public Scores getScores() {
				if(scores == null){
					scores = new Scores();
				}
				return scores;
			}

			public Serve getServe() {
				if(serve == null){
					serve = new Serve();
				}
				return serve;
			}

			public int getTotal_active_time() {
				return total_active_time;
			}

			public int getTotal_sessions() {
				return total_sessions;
			}

			public int getTotal_time() {
				return total_time;
			}

			public String getVersion() {
				return version;
			}	

			/**
			 * All-time backhand counts and mean speeds per type; initScores multiplies each mean
			 * by its count to recover summed speed.
			 */
			public static class Backhand {
				int flat_sweet_swings;
				int flat_swings;
				double flat_average_speed;
				double flat_max_speed;
				int slice_sweet_swings;
				int slice_swings;
				double slice_average_speed;
				double slice_max_speed;
				int topspin_sweet_swings;
				int topspin_swings;
				double topspin_average_speed;
				double topspin_max_speed;
				
				public double getFlat_average_speed() {
					return flat_average_speed;
				}
				public double getFlat_max_speed() {
					return flat_max_speed;
				}
				public int getFlat_sweet_swings() {
					return flat_sweet_swings;
				}
				public int getFlat_swings() {
					return flat_swings;
				}
				public double getSlice_average_speed() {
					return slice_average_speed;
				}
				public double getSlice_max_speed() {
					return slice_max_speed;
				}
				public int getSlice_sweet_swings() {
					return slice_sweet_swings;
				}
				public int getSlice_swings() {
					return slice_swings;
				}
				public double getTopspin_average_speed() {
					return topspin_average_speed;
				}
				public double getTopspin_max_speed() {
					return topspin_max_speed;
				}
				public int getTopspin_sweet_swings() {
					return topspin_sweet_swings;
				}
				public int getTopspin_swings() {
					return topspin_swings;
				}
			}

			public static class Forehand {
				int flat_sweet_swings;
				int flat_swings;
				double flat_average_speed;
				double flat_max_speed;
				int slice_sweet_swings;
				int slice_swings;
				double slice_average_speed;
				double slice_max_speed;
				int topspin_sweet_swings;
				int topspin_swings;
				double topspin_average_speed;
				double topspin_max_speed;
				
				public double getFlat_average_speed() {
					return flat_average_speed;
				}
				public double getFlat_max_speed() {
					return flat_max_speed;
				}
				public int getFlat_sweet_swings() {
					return flat_sweet_swings;
				}
				public int getFlat_swings() {
					return flat_swings;
				}
				public double getSlice_average_speed() {
					return slice_average_speed;
				}
				public double getSlice_max_speed() {
					return slice_max_speed;
				}
				public int getSlice_sweet_swings() {
					return slice_sweet_swings;
				}
				public int getSlice_swings() {
					return slice_swings;
				}
				public double getTopspin_average_speed() {
					return topspin_average_speed;
				}
				public double getTopspin_max_speed() {
					return topspin_max_speed;
				}
				public int getTopspin_sweet_swings() {
					return topspin_sweet_swings;
				}
				public int getTopspin_swings() {
					return topspin_swings;
				}
			}

			/**
			 * All-time scores; initScores does not read them.
			 */
			public static class Scores {
				double total_session_score;
				double total_intensity_score;
				double total_power_score;
				double total_consistency_score;
				
				public double getTotal_consistency_score() {
					return total_consistency_score;
				}
				public double getTotal_intensity_score() {
					return total_intensity_score;
				}
				public double getTotal_power_score() {
					return total_power_score;
				}
				public double getTotal_session_score() {
					return total_session_score;
				}
			}

			/**
			 * All-time serve figures in the same count and mean-speed form.
			 */
			public static class Serve {
				double serve_average_speed;
				double serve_max_speed;
				int serve_sweet_swings;
				int serve_swings;
				
				public double getServe_average_speed(){
					return serve_average_speed;
				}
				public double getServe_max_speed(){
					return serve_max_speed;
				}
				public int getServe_sweet_swings(){
					return serve_sweet_swings;
				}
				public int getServe_swings(){
					return serve_swings;
				}
			}
		}
	}

	/**
	 * Per-session figures written by initSessionData and initScores; match type, game type, result
	 * and start and end times are set only through the setters or Gson.
	 */
	public static class Session {
		String version = "1";
		/**
		 * Holds the session id passed to initSessionData.
		 */
		long client_id;
		long start_time;
		long end_time;
		int total_time;// (second)
		int active_time;// (second)
		int match_type;
		int game_type;
		int match_result;
		int longest_rally_time;// (second)
		int longest_rally_swings;
		
		/**
		 * Copied from the user row; gender later selects spin thresholds and first-session power
		 * scoring.
		 */
		int gender;
		int handed;
		
		Swings swings;
		
		public String getVersion() {
			return version;
		}
		public long getClient_id() {
			return client_id;
		}
		public int getActive_time() {
			return active_time;
		}
		public long getEnd_time() {
			return end_time;
		}
		public int getGame_type() {
			return game_type;
		}
		public int getLongest_rally_swings() {
			return longest_rally_swings;
		}
		public int getLongest_rally_time() {
			return longest_rally_time;
		}
		public int getMatch_result() {
			return match_result;
		}
		public int getMatch_type() {
			return match_type;
		}
		public long getStart_time() {
			return start_time;
		}
		public void setGame_type(int game_type) {
			this.game_type = game_type;
		}
		public void setMatch_result(int match_result) {
			this.match_result = match_result;
		}
		public void setMatch_type(int match_type) {
			this.match_type = match_type;
		}
		public void setStart_time(long start_time) {
			this.start_time = start_time;
		}
		
		public void setEnd_time(long end_time) {
			this.end_time = end_time;
		}
		/**
		 * Same lazy creation as getSwings; the init helpers use this name and initScores the
		 * other, and both return the same object.
		 */
		public Swings getSwingsInstance() {
			if(swings == null){
				swings = new Swings();
			}
			return swings;
		}
		
		public Swings getSwings() {
			if(swings == null){
				swings = new Swings();
			}
			return swings;
		}
		public int getTotal_time() {
			return total_time;
		}
		public int getGender() {
			return gender;
		}
		public int getHanded() {
			return handed;
		}

		/**
		 * Per-session stroke data: forehand and backhand split into flat, slice and topspin
		 * groups, one serve group, and the computed scores.
		 */
		public static class Swings {

			Backhand backhand;
			Forehand forehand;
			Scores scores;
			Serve serve;
			
			/**
			 * The Instance getters and the plain getters share the same lazy fields, so data
			 * written through one is seen through the other.
			 */
			public Backhand getBackhandInstance() {
				if(backhand == null){
					backhand = new Backhand();
				}
				return backhand;
			}
			public Backhand getBackhand() {
				if(backhand == null){
					backhand = new Backhand();
				}
				return backhand;
			}

			public Forehand getForeHandInstance() {
				if(forehand == null){
					forehand = new Forehand();
				}
				return forehand;
			}
			
			public Forehand getForehand() {
				if(forehand == null){
					forehand = new Forehand();
				}
				return forehand;
			}

			public Serve getServeInstance() {
				if(serve == null){
					serve = new Serve();
				}
				return serve;
			}
			
			public Serve getServe() {
				if(serve == null){
					serve = new Serve();
				}
				return serve;
			}
			/**
			 * Scores are created here on first use; initScores writes them.
			 */
			public Scores getScore(){
				if(scores == null){
					scores = new Scores();
				}
				return scores;
			}

			public static class Backhand {
				// 反手正手是这种结构,发球不是这种结构
				double flat_average_speed;
				/**
				 * One [x, y] pair of impact coordinates per swing, in time order; null when the
				 * type had no swings.
				 */
				float flat_hit_points[][];
				double flat_max_speed;
				int flat_spin;
				int flat_sweet_swings;
				int flat_swings;
				double slice_average_speed;
				float slice_hit_points[][];
				double slice_max_speed;
				int slice_spin;
				int slice_sweet_swings;
				int slice_swings;
				double topspin_average_speed;
				float topspin_hit_points[][];
				double topspin_max_speed;
				int topspin_spin;
				int topspin_sweet_swings;
				int topspin_swings;

				public double getFlat_average_speed() {
					return flat_average_speed;
				}
				public double getFlat_max_speed() {
					return flat_max_speed;
				}
				public int getFlat_spin() {
					return flat_spin;
				}
				public int getFlat_sweet_swings() {
					return flat_sweet_swings;
				}
				public int getFlat_swings() {
					return flat_swings;
				}
				public double getSlice_average_speed() {
					return slice_average_speed;
				}
				public double getSlice_max_speed() {
					return slice_max_speed;
				}
				public int getSlice_spin() {
					return slice_spin;
				}
				public int getSlice_sweet_swings() {
					return slice_sweet_swings;
				}
				public int getSlice_swings() {
					return slice_swings;
				}
				public double getTopspin_average_speed() {
					return topspin_average_speed;
				}
				public double getTopspin_max_speed() {
					return topspin_max_speed;
				}
				public int getTopspin_spin() {
					return topspin_spin;
				}
				public int getTopspin_sweet_swings() {
					return topspin_sweet_swings;
				}
				public int getTopspin_swings() {
					return topspin_swings;
				}

				public float[][] getTopspin_hit_points() {
					return topspin_hit_points;
				}

				public void setTopspin_hit_points(float[][] topspin_hit_points) {
					this.topspin_hit_points = topspin_hit_points;
				}

				public float[][] getSlice_hit_points() {
					return slice_hit_points;
				}

				public void setSlice_hit_points(float[][] slice_hit_points) {
					this.slice_hit_points = slice_hit_points;
				}

				public float[][] getFlat_hit_points() {
					return flat_hit_points;
				}

				public void setFlat_hit_points(float[][] flat_hit_points) {
					this.flat_hit_points = flat_hit_points;
				}
			}

			/**
			 * Same layout as Backhand, filled by initForeHandData.
			 */
			public static class Forehand {
				// 反手正手是这种结构,发球不是这种结构
				double flat_average_speed;
				float flat_hit_points[][];
				double flat_max_speed;
				int flat_spin;
				int flat_sweet_swings;
				int flat_swings;
				double slice_average_speed;
				float slice_hit_points[][];
				double slice_max_speed;
				int slice_spin;
				int slice_sweet_swings;
				int slice_swings;
				double topspin_average_speed;
				float topspin_hit_points[][];
				double topspin_max_speed;
				int topspin_spin;
				int topspin_sweet_swings;
				int topspin_swings;

				public double getFlat_average_speed() {
					return flat_average_speed;
				}
				public double getFlat_max_speed() {
					return flat_max_speed;
				}
				public double getFlat_spin() {
					return flat_spin;
				}
				public int getFlat_sweet_swings() {
					return flat_sweet_swings;
				}
				public int getFlat_swings() {
					return flat_swings;
				}
				public double getSlice_average_speed() {
					return slice_average_speed;
				}
				public double getSlice_max_speed() {
					return slice_max_speed;
				}
				public int getSlice_spin() {
					return slice_spin;
				}
				public int getSlice_sweet_swings() {
					return slice_sweet_swings;
				}
				public int getSlice_swings() {
					return slice_swings;
				}
				public double getTopspin_average_speed() {
					return topspin_average_speed;
				}
				public double getTopspin_max_speed() {
					return topspin_max_speed;
				}
				public int getTopspin_spin() {
					return topspin_spin;
				}
				public int getTopspin_sweet_swings() {
					return topspin_sweet_swings;
				}
				public int getTopspin_swings() {
					return topspin_swings;
				}

				public float[][] getFlat_hit_points() {
					return flat_hit_points;
				}
				
				public void setFlat_hit_points(float[][] flat_hit_points) {
					this.flat_hit_points = flat_hit_points;
				}
				public float[][] getSlice_hit_points() {
					return slice_hit_points;
				}
				
				public void setSlice_hit_points(float[][] slice_hit_points) {
					this.slice_hit_points = slice_hit_points;
				}
				public float[][] getTopspin_hit_points() {
					return topspin_hit_points;
				}
				
				public void setTopspin_hit_points(float[][] topspin_hit_points) {
					this.topspin_hit_points = topspin_hit_points;
				}

			}

			public static class Scores {
				double consistency_score;
				double power_score;
				/**
				 * Mean of the other three scores, set by initScores.
				 */
				double session_score;
				double intensity_score;
				public double getSession_score() {
					return session_score;
				}
				public double getIntensity_score() {
					return intensity_score;
				}
				public double getPower_score() {
					return power_score;
				}
				public double getConsistency_score() {
					return consistency_score;
				}
			}

			/**
			 * Serve figures for the session; serve_spin comes from the serve thresholds of
			 * analyzeBallSpinLevel.
			 */
			public static class Serve {
				double serve_average_speed;
				float serve_hit_points[][];
				double serve_max_speed;
				int serve_spin;
				int serve_sweet_swings;
				int serve_swings;
				public double getServe_average_speed() {
					return serve_average_speed;
				}
				public double getServe_max_speed() {
					return serve_max_speed;
				}
				public int getServe_spin() {
					return serve_spin;
				}
				public int getServe_sweet_swings() {
					return serve_sweet_swings;
				}
				public int getServe_swings() {
					return serve_swings;
				}

				public float[][] getServe_hit_points() {
					return serve_hit_points;
				}
				public void setServe_hit_points(float[][] serve_hit_points) {
					this.serve_hit_points = serve_hit_points;
				}
			}
		}
	}
	
}
