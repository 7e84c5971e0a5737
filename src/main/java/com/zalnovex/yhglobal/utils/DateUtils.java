/*
 * Formats the current time, millisecond timestamps and durations as Chinese-labelled strings.
 * getDate, getFullDate and getYear through getSecond read the clock through now(), which replaces
 * the public static calendar on each call. The relative-time methods fromToday, toToday and
 * fromDeadline compare a date with the current time in whole seconds and pick a bucket using fixed
 * 30-day months and 360-day years. The dateBetween overloads split a millisecond span into hours,
 * minutes and seconds padded by formatDate, and judgeDateIsTodayOrTomorrow classifies a timestamp
 * against day boundaries in the default time zone.
 */
package com.zalnovex.yhglobal.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间处理工具类
 */
public class DateUtils {
	private static final String TAG = DateUtils.class.getSimpleName();
	/**
	 * Set to the current time whenever getDate, getFullDate and getYear through getSecond read it.
	 */
	public static Calendar calendar = Calendar.getInstance();

	private static Calendar now() {
		calendar = Calendar.getInstance();
		return calendar;
	}
	private static final long ONE_MINUTE = 60;
	private static final long ONE_HOUR = 3600;
	private static final long ONE_DAY = 86400;
	/**
	 * 30 days of seconds (30 × 86400); ONE_YEAR below is 360 days (360 × 86400), so month and year
	 * counts drift from the real calendar.
	 */
	private static final long ONE_MONTH = 2592000;
	private static final long ONE_YEAR = 31104000;

	/**
	 * 获取系统当前日期
	 * 
	 * @return String
	 */
	public static String getDate() {
		// The fields come from three separate now() calls and are not zero-padded, so month 3
		// prints as "3" rather than "03".
		return getYear() + "-" + getMonth() + "-" + getDay();

	}

	/**
	 * 按指定格式获取系统当前日期
	 * 
	 * @return String
	 */
	public static String getDate(String format) {

		SimpleDateFormat simple = new SimpleDateFormat(format);
		return simple.format(now().getTime());

	}

	/**
	 * 获取系统当前日期以分钟为单位
	 * 
	 * @return String
	 */
	public static String getDateAndMinute() {

		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		return simple.format(now().getTime());

	}

	/**
	 * 将毫秒时间转换为日期, 精确到分钟
	 * 
	 * @return String
	 */
	public static String getDateFromUnixtime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		return simple.format(c.getTime());

	}

	/**
	 * 将毫秒时间转换为日期, 精确到天
	 * 
	 * @return String
	 */
	public static String getDateFromtime(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");

		return simple.format(c.getTime());

	}

	public static String transferLongToTimetext(Long millSec) {

		// Whole hours are chosen only when the value is at least one hour and an exact multiple of
		// it; otherwise exact minutes, else seconds with the remainder truncated. For example
		// 7200000 gives "2小时", and 90000 gives "90秒" because 90 seconds is not a whole minute.
		if ((millSec/1000 / 60 / 60 > 0) && (millSec % (1000 * 60 * 60) == 0)) {

			return millSec/ 1000 / 60 / 60 + "小时";
		}
		if ((millSec/1000 / 60 > 0) && (millSec % (1000 * 60) == 0)) {

			return millSec / 1000 / 60 + "分钟";
		} else {
			return millSec / 1000 + "秒";
		}

	}

	/**
	 * 将时间戳转换为时间(时间差)
	 */

	public static long transferCountDown(Long createTime, Long endTime) {
		// endTime is treated as a duration, and the time elapsed since createTime is subtracted
		// from it; with 60000 and a createTime 10 seconds ago the result is 50000 ms left.
		return endTime
				- (new Date().getTime() - createTime);
	}

	public static String getFullDate() {

		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return simple.format(now().getTime());
	}

	/**
	 * 将时间戳转换为时间
	 */

	public static String transferLongToDate(String dateFormat, Long millSec) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date date = new Date(millSec);
		return sdf.format(date);
	}

	public static String fromToday(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// Both instants are cut to whole seconds; a date in the future yields a negative ago and
		// lands in the minutes branch.
		long time = date.getTime() / 1000;
		long now = new Date().getTime() / 1000;
		long ago = now - time;

		String s = null;

		if (ago <= ONE_HOUR) {
			s = (ago / (ONE_MINUTE)) + "分钟前";
		} else if (ago <= ONE_DAY) {
			s = (ago / (ONE_HOUR)) + "小时" + (ago % ONE_HOUR / ONE_MINUTE) + "分钟前";
		} else if (ago <= ONE_DAY * 2) {
			s = "昨天" + calendar.get(Calendar.HOUR_OF_DAY) + "点"
					+ calendar.get(Calendar.MINUTE) + "分";
		} else if (ago <= ONE_DAY * 3) {
			s = "前天" + calendar.get(Calendar.HOUR_OF_DAY) + "点"
					+ calendar.get(Calendar.MINUTE) + "分";
		} else if (ago <= ONE_MONTH) {
			long day = ago / (ONE_DAY);
			s = day + "天前" + calendar.get(Calendar.HOUR_OF_DAY) + "点"
					+ calendar.get(Calendar.MINUTE) + "分";
		} else if (ago <= ONE_YEAR) {
			long month = ago / ONE_MONTH;
			long day = ago % ONE_MONTH / ONE_DAY;
			s = month + "个月" + day + "天前" + calendar.get(Calendar.HOUR_OF_DAY)
					+ "点" + calendar.get(Calendar.MINUTE) + "分";
		} else {
			long year = ago / ONE_YEAR;
			int month = calendar.get(Calendar.MONTH) + 1;// jan = 0;
			s = year + "年前" + month + "月" + calendar.get(Calendar.DATE) + "日";
		}
		return s;
	}

	public static String fromDeadline(Date date) {

		// A past deadline makes remain negative, so it falls into the first branch with a zero or
		// negative minute count.
		long deadline = date.getTime() / 1000;
		long now = new Date().getTime() / 1000;
		long remain = deadline - now;
		String s = null;
		if (remain <= ONE_HOUR) {
			s = "只剩下" + (remain / (ONE_MINUTE)) + "分钟";

		} else if (remain <= ONE_DAY) {

			s = "只剩下" + (remain / (ONE_HOUR)) + "小时" + (remain % ONE_HOUR / ONE_MINUTE)
					+ "分钟";
		} else {
			// For example, remain 90061 gives 1 day; the 3661 left gives 1 hour, and the 61 left
			// gives 1 minute.
			long day = remain / (ONE_DAY);
			long hour = remain % ONE_DAY / (ONE_HOUR);
			long minute = remain % ONE_DAY % ONE_HOUR / ONE_MINUTE;
			s = "只剩下" + day + "天" + hour + "小时" + minute + "分钟";

		}
		return s;
	}

	public static String toToday(Date date) {

		long time = date.getTime() / 1000;
		long now = new Date().getTime() / 1000;
		long ago = now - time;
		String s = null;

		if (ago <= ONE_HOUR) {
			s = (ago / (ONE_MINUTE)) + "分钟";
		} else if (ago <= ONE_DAY) {
			s = (ago / ONE_HOUR) + "小时" + (ago % ONE_HOUR / (ONE_MINUTE)) + "分钟";
		} else if (ago <= ONE_DAY * 2) {
			// Unlike fromToday(Date), the hour and minute shown after 昨天 are the time elapsed past
			// the one-day mark, not the clock time, so 27 hours ago gives 昨天3点0分.
			ago = ago - ONE_DAY;
			s = "昨天" + (ago / (ONE_HOUR)) + "点" + (ago % ONE_HOUR / (ONE_MINUTE))
					+ "分";
		} else if (ago <= ONE_DAY * 3) {
			ago = ago - ONE_DAY * 2;
			s = "前天" + (ago / (ONE_HOUR)) + "点" + (ago % ONE_HOUR / (ONE_MINUTE))
					+ "分";
		} else if (ago <= ONE_MONTH) {
			long day = ago / (ONE_DAY);
			long hour = ago % ONE_DAY / (ONE_HOUR);
			long minute = ago % ONE_DAY % ONE_HOUR / (ONE_MINUTE);
			s = day + "天前" + hour + "点" + minute + "分";
		} else if (ago <= ONE_YEAR) {
			long month = ago / ONE_MONTH;
			long day = ago % ONE_MONTH / ONE_DAY;
			long hour = ago % ONE_MONTH % ONE_DAY / ONE_HOUR;
			long minute = ago % ONE_MONTH % ONE_DAY % ONE_HOUR / ONE_MINUTE;
			s = month + "个月" + day + "天" + hour + "点" + minute + "分前";
		} else {
			long year = ago / ONE_YEAR;
			long month = ago % ONE_YEAR / ONE_MONTH;
			long day = ago % ONE_YEAR % ONE_MONTH / ONE_DAY;
			s = year + "年前" + month + "月" + day + "天";
		}
		return s;
	}

	/**
	 * time is in milliseconds; "刚刚" is returned only when the timestamp's second is later than the
	 * current second.
	 */
	public static String fromToday(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		long now = new Date().getTime() / 1000;
		long ago = now - time / 1000;
		String s = null;
		if (ago < 0) {
			s = "刚刚";
		} else if (ago <= ONE_HOUR) {
			s = (ago / (ONE_MINUTE)) + "分钟前";
		} else if (ago <= ONE_DAY) {
			s = (ago / (ONE_HOUR)) + "小时前";
		} else if (ago <= ONE_MONTH) {
			long day = ago / (ONE_DAY);
			s = day + "天前";
		} else if (ago <= ONE_YEAR) {
			long month = ago / ONE_MONTH;
			long day = ago % ONE_MONTH / ONE_DAY;
			s = month + "个月前";
		} else {
			long year = ago / ONE_YEAR;
			// The year branch shows the month and day of the timestamp itself, not an elapsed
			// month and day.
			int month = c.get(Calendar.MONTH) + 1;// jan = 0;
			s = year + "年前" + month + "月" + c.get(Calendar.DATE) + "日";
		}
		return s;
	}

	public static String getYear() {
		return now().get(Calendar.YEAR) + "";
	}

	public static String getMonth() {
		int month = now().get(Calendar.MONTH) + 1;// jan = 0;
		return month+ "";
	}

	public static String getDay() {
		return now().get(Calendar.DAY_OF_MONTH) + "";
	}

	public static String get24Hour() {
		return now().get(Calendar.HOUR_OF_DAY) + "";
	}

	public static String getMinute() {

		return now().get(Calendar.MINUTE) + "";
	}

	public static String getSecond() {
		return now().get(Calendar.SECOND) + "";
	}

	/**
	 * Prints sample output of fromDeadline, fromToday, getFullDate and getDate for manual
	 * checking.
	 */
	public static void main(String[] args) throws ParseException {

		String deadline = "2012-12-30 12:45:59";
		new Date();

		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = simple.parse(deadline);
		System.out.println(fromDeadline(date));
		String before = "2012-12-12 0:0:59";
		date = simple.parse(before);
		System.out.println(fromToday(date));
		System.out.println(getFullDate());
		System.out.println(getDate());
	}

	/**
	 * 日期(String, yyyy-MM-dd HH:mm:ss) 转换成毫秒时间(long)
	 * @return 为空返回-1, 解析失败返回0
	 */
	public static long getStrToLong(String str) {
		if(str==null){
			return -1L;
		}else {
			long returnLongCreateDate = 0;
			// Parsing uses the default time zone, so the same string maps to different millisecond
			// values on devices set to different zones.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = (Date)df.parse(str);
				returnLongCreateDate = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return returnLongCreateDate;
		}
	}
	
	/**
	 * 时间差计算
	 * @param startTime 
	 * @param endTime
	 * @return
	 */
	public static String dateBetween(long startTime, long endTime) {

		 long nd = 1000*24*60*60;
		 long nh = 1000*60*60;
		 long nm = 1000*60;
		 long ns = 1000;

		 long diff = endTime - startTime;
		 long day = diff / nd;
		 // Hours include whole days, so a span over a day prints more than 24 hours; min adds the
		 // same days in minutes, and the output subtracts them back. For example 90061000 ms gives
		 // day 1, hour 25 and min 1441, printed as "25:01:01".
		 long hour = diff % nd / nh + day*24;
		 long min = diff % nd % nh / nm + day*24*60;
		 long sec = diff % nd % nh % nm / ns;

		 return formatDate(hour)+":"+formatDate(min-day*24*60)+":"+formatDate(sec);
	}
	/**
	 * 将毫秒时间差格式化为 时:分:秒
	 * @param mnew 时间差(毫秒)
	 * @return
	 */
	public static String dateBetween( long mnew) {

		 long nd = 1000*24*60*60;
		 long nh = 1000*60*60;
		 long nm = 1000*60;
		 long ns = 1000;

		 // Splits the span exactly as dateBetween(startTime, endTime) does, with the difference
		 // passed in directly.
		 long diff = mnew ;
		 long day = diff / nd;
		 long hour = diff % nd / nh + day*24;
		 long min = diff % nd % nh / nm + day*24*60;
		 long sec = diff % nd % nh % nm / ns;

		 return formatDate(hour)+":"+formatDate(min-day*24*60)+":"+formatDate(sec);
	}
	// 时间差的显示类型
    public static enum TimeType {  
        TYPE_CHINESE,  
        TYPE_SYMBOL ,
        TYPE_DEFAULT
        
    } 
	/**
	 * 按指定类型格式化毫秒时间差
	 * @param tetweenTime 时间差(毫秒)
	 * @param type
	 * @return
	 */
	public static String dateBetween(long tetweenTime, TimeType type) {

		 long nd = 1000*24*60*60;
		 long nh = 1000*60*60;
		 long nm = 1000*60;
		 long ns = 1000;

		 long diff = tetweenTime;
		 long day = diff / nd;
		 long hour = diff % nd / nh + day*24;
		 long min = diff % nd % nh / nm + day*24*60;
		 long sec = diff % nd % nh % nm / ns;
		 
		 // A null type matches none of the three cases and returns null.
		 return  type == TimeType.TYPE_CHINESE? setHtmlText(formatDate(hour), formatDate(min-day*24*60), formatDate(sec)) :
			 type == TimeType.TYPE_SYMBOL ? formatDate(hour)+":"+formatDate(min-day*24*60)+":"+formatDate(sec) :
				 type == TimeType.TYPE_DEFAULT ? String.format("%s时%s分%s秒",formatDate(hour),formatDate(min-day*24*60),formatDate(sec)) : null;
		 
		 
	}
	public static String setHtmlText(String hour,String minute,String sec){
		// Wraps each number in one font colour and each unit label in another, using HTML font
		// tags.
		String text = String.format("<font color='#f02387'>%s</font>" +
					"<font color='#858585'>时</font>" +
					"<font color='#f02387'>%s</font>" +
					"<font color='#858585'>分</font>" +
					"<font color='#f02387'>%s</font>" +
					"<font color='#858585'>秒</font>" , hour, minute, sec);
		return text;
	}
	private static String formatDate(long target) {
		StringBuffer result = new StringBuffer();
		// Prefixes a zero to any value up to 9, so 5 gives "05" while 100 stays "100".
		if (target<=9) result.append("0");
		result.append(target);
		return result.toString();
	}
	/**
	 * unix时间(long) 判断是否为今天以及明天
	 * @return 今天及以前返回0, 明天返回1, 否则返回-1
	 */
	public static int judgeDateIsTodayOrTomorrow(long msTime){
		int index = 0;
		if(msTime > 0){
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = null;
			try {
				// Round-tripping through getDateFromUnixtime drops seconds and milliseconds, so
				// the timestamp is compared at minute precision.
				date = df.parse(DateUtils.getDateFromUnixtime(msTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar current = Calendar.getInstance();
			Calendar today = Calendar.getInstance();    //今天结束
			today.set(Calendar.YEAR, current.get(Calendar.YEAR));
			today.set(Calendar.MONTH, current.get(Calendar.MONTH));
			today.set(Calendar.DAY_OF_MONTH,current.get(Calendar.DAY_OF_MONTH));
			// End of today is 23:59:59, with the millisecond field left over from the current
			// instant.
			today.set(Calendar.HOUR_OF_DAY, 23);
			today.set(Calendar.MINUTE, 59);    
			today.set(Calendar.SECOND, 59);   
			
			Calendar tomorrow = Calendar.getInstance();    //明天结束
			tomorrow.set(Calendar.YEAR, current.get(Calendar.YEAR));
			tomorrow.set(Calendar.MONTH, current.get(Calendar.MONTH));
			// Day of month plus two with the time zeroed is the start of the day after tomorrow,
			// which marks the end of tomorrow; the lenient Calendar rolls a day past the month's
			// last into the next month.
			tomorrow.set(Calendar.DAY_OF_MONTH,current.get(Calendar.DAY_OF_MONTH)+2);
			tomorrow.set(Calendar.HOUR_OF_DAY, 0);
			tomorrow.set(Calendar.MINUTE, 0);    
			tomorrow.set(Calendar.SECOND, 0);
			current.setTime(date);
			//在今天结束之前
			if(current.before(today)){
				index = 0;
			}else {
				index = current.before(tomorrow) && current.after(today) ? 1:-1;
			}
		}else {
			//非今天非明天
			index = -1;
		}
		return index;
		
	}
	
}
