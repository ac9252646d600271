/*
 * Formats the gap between two instants as hours:minutes:seconds, either as a returned string or
 * written into a TextView. Every printDifference overload uses the same arithmetic: it subtracts
 * epoch milliseconds, then takes seconds, minutes and hours modulo 60, 60 and 24, so whole days
 * drop out. The colored variants wrap each part in font tags through getColoredSpanned and render
 * them with Html.fromHtml. When hours are zero and fewer than six minutes remain, they switch to
 * fixed colours, and some also start the blink animation. The boolean-returning variants store
 * whether the countdown reached zero in the static res_true, and the third_color variant
 * alternates its separator colour through bl_cl, so the order of calls affects the output.
 */
package me.torrivio.analogclock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Region;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ArcSlice_wal {

	private Date startTime;
	private Date endTime;
	private Region region;
	private int color;
	private int color1;
	private int color2;
	/**
	 * Holds the most recently loaded blink animation; each colored variant that loads one
	 * overwrites it and starts it only on the TextView passed to that call.
	 */
	private Animation animBlink;
	/**
	 * Static, so one countdown result is shared by every instance; each boolean-returning variant
	 * sets it on every call and returns it, and the last call wins.
	 */
	public static boolean res_true;
	/**
	 * Starts true, so the first normal-range call of the third_color variant paints colons with
	 * sec_color, the next with third_color, and so on per instance.
	 */
	private boolean bl_cl=true;

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(final Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(final Date endTime) {
		this.endTime = endTime;
	}

	public Region getRegion() {
		return region;
	}

	public void setRegion(final Region region) {
		this.region = region;
	}

	public int getColor() {
		return color;
	}

	public void setColor(final int color) {
		this.color = color;
	}

	public int getColor1() {
		return color1;
	}

	public void setColor1(final int color1) {
		this.color1 = color1;
	}

	public int getColor2() {
		return color2;
	}

	public void setColor2(final int color2) {
		this.color2 = color2;
	}

	/**
	 * Returns an unpadded "h:m:s" formatted with the default locale, with whole days dropped by
	 * the modulo 24. Example: 3,725,000 ms gives 3725 s % 60 = 5, 62 min % 60 = 2, 1 h, so
	 * "1:2:5". Null dates throw NullPointerException at getTime.
	 */
	public String printDifference(final Date startDate, final Date endDate) {

		final long different = endDate.getTime() - startDate.getTime();

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		final long elapsedHours = different / hoursInMilli;
		final long elapsedMinutes = different / minutesInMilli;
		final int imi = (int) (elapsedMinutes % 60);
		final long elapsedSeconds = different / secondsInMilli;
		// The cast binds before the modulo, so the seconds count is narrowed to int first; the
		// result stays below 60 in magnitude.
		final int is = (int) elapsedSeconds % 60;

		final String ss = String.format("%d:%d:%d", (int) (elapsedHours % 24), imi, is);

		return ss;
	}

	/**
	 * Same arithmetic as the String variant but writes into t, formatted with Locale.ENGLISH so
	 * digits stay ASCII on any device locale. Example: 90,000,000 ms is 25 hours and shows 1:0:0.
	 */
	@SuppressLint("NewApi")
	public void printDifference(final Date startDate, final Date endDate, final TextView t) {

		// milliseconds
		final long different = endDate.getTime() - startDate.getTime();

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		final long elapsedHours = different / hoursInMilli;
		final long elapsedMinutes = different / minutesInMilli;
		final int imi = (int) (elapsedMinutes % 60);
		final long elapsedSeconds = different / secondsInMilli;
		final int is = (int) elapsedSeconds % 60;

		final String ss_s = String.format(Locale.ENGLISH, "%d:%d:%d", (int) (elapsedHours % 24), imi, is);

		t.setText(ss_s);

	}

	/**
	 * Behaves like the colored printDifference below, and also logs the whole number of days
	 * between the dates under tag SSSS.
	 */
	@SuppressLint("NewApi")
	public void printDifference_w(final boolean colored, final Date startDate, final Date endDate,
			final TextView textViewTime) {

		final String hex_c = "#03E3FF";
		final String hex_white = "#ffffff";
		// milliseconds
		final long different = endDate.getTime() - startDate.getTime();

		// TimeUnit truncates toward zero, so a 47-hour gap logs 1.
		final long days_c = TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS);
		Log.d("SSSS", String.valueOf(days_c));

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		// Each part comes straight from the total rather than from a running remainder; a negative
		// gap gives negative or zero parts, e.g. -5,000 ms yields 0:0:-5.
		final int ss = (int) (different / 1000) % 60;
		final int imi = (int) (different / 60000 % 60);
		final int ih = (int) (different / 3600000 % 24);

		final String sh = String.valueOf(ih);
		final String smin = String.valueOf(imi);
		final String sc = String.valueOf(ss);
		final String ss_s = String.format(Locale.ENGLISH, "%d:%d:%d", ih, imi, ss);
		// Colored output uses hex_c for every digit group and hex_white for both colons, and
		// Html.fromHtml turns the font tags into colour spans; uncolored output uses the plain
		// unpadded string.
		if (colored) {

			final String s1 = getColoredSpanned(sh, hex_c);
			final String s2 = getColoredSpanned(smin, hex_c);
			final String s3 = getColoredSpanned(sc, hex_c);
			final String s4 = getColoredSpanned(":", hex_white);
			textViewTime.setText(Html.fromHtml(s1 + s4 + s2 + s4 + s3));
		} else {
			textViewTime.setText(ss_s);
		}
	}

	/**
	 * Same as printDifference_w without the day logging: unpadded h:m:s, either plain or with
	 * hex_c digits and hex_white colons.
	 */
	@SuppressLint("NewApi")
	public void printDifference(final boolean colored, final Date startDate, final Date endDate,
			final TextView textViewTime) {

		final String hex_c = "#03E3FF";
		final String hex_white = "#ffffff";
		// milliseconds
		final long different = endDate.getTime() - startDate.getTime();

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		final int ss = (int) (different / 1000) % 60;
		final int imi = (int) (different / 60000 % 60);
		final int ih = (int) (different / 3600000 % 24);

		final String sh = String.valueOf(ih);
		final String smin = String.valueOf(imi);
		final String sc = String.valueOf(ss);
		final String ss_s = String.format(Locale.ENGLISH, "%d:%d:%d", ih, imi, ss);
		if (colored) {

			final String s1 = getColoredSpanned(sh, hex_c);
			final String s2 = getColoredSpanned(smin, hex_c);
			final String s3 = getColoredSpanned(sc, hex_c);
			final String s4 = getColoredSpanned(":", hex_white);
			textViewTime.setText(Html.fromHtml(s1 + s4 + s2 + s4 + s3));
		} else {

			textViewTime.setText(ss_s);
		}
	}

	/**
	 * The caller supplies the normal digit colour and the separator colour, and these strings go
	 * verbatim into the font tag, so they must be values Html.fromHtml accepts, such as "#RRGGBB".
	 */
	@SuppressLint("NewApi")
	public void printDifference(final boolean colored, final Date startDate, final Date endDate,
			final TextView textViewTime, final String first_color, final String sec_color) {

		final String hex_r = "#FF2003";
		final String hex_white = "#FFFFFF";
		// milliseconds
		final long different = endDate.getTime() - startDate.getTime();

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		final int ss = (int) (different / 1000) % 60;
		final int imi = (int) (different / 60000 % 60);
		final int ih = (int) (different / 3600000 % 24);

		final String sh = String.valueOf(ih);
		final String smin = String.valueOf(imi);
		final String sc = String.valueOf(ss);
		final String ss_s = String.format(Locale.ENGLISH, "%d:%d:%d", ih, imi, ss);
		if (colored) {

			String sh_ = "";
			String smin_ = "";
			String sc_;
			String sp;
			// less than six minutes left: show the time in red
			if (ih == 0 && imi < 6) {
				// The condition covers 0:0:0 through 0:5:59 of the day-stripped value, so a gap of
				// one day plus three minutes (ih 24 % 24 = 0, imi 3) also lands here, as does any
				// negative gap under six minutes.
				sh_ = getColoredSpanned(sh, hex_r);
				smin_ = getColoredSpanned(smin, hex_r);
				sc_ = getColoredSpanned(sc, hex_r);
				sp = getColoredSpanned(":", hex_white);
			} else {
				sh_ = getColoredSpanned(sh, first_color);
				smin_ = getColoredSpanned(smin, first_color);
				sc_ = getColoredSpanned(sc, first_color);
				sp = getColoredSpanned(":", sec_color);
			}

			textViewTime.setText(Html.fromHtml(sh_ + sp + smin_ + sp + sc_));

		} else {

			textViewTime.setText(ss_s);
		}
	}

	/**
	 * Adds a Context so the under-six-minutes branch can load the blink animation resource; that
	 * branch loads and starts a fresh animation on every call while the time stays in range.
	 */
	@SuppressLint("NewApi")
	public void printDifference(final Context context, final boolean colored, final Date startDate, final Date endDate,
			final TextView textViewTime, final String first_color, final String sec_color) {

		final String hex_r = "#FF2003";
		final String hex_white = "#FFFFFF";
		// milliseconds
		final long different = endDate.getTime() - startDate.getTime();

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		final int ss = (int) (different / 1000) % 60;
		final int imi = (int) (different / 60000 % 60);
		final int ih = (int) (different / 3600000 % 24);

		final String sh = String.valueOf(ih);
		final String smin = String.valueOf(imi);
		final String sc = String.valueOf(ss);
		final String ss_s = String.format(Locale.ENGLISH, "%d:%d:%d", ih, imi, ss);
		if (colored) {

			String sh_ = "";
			String smin_ = "";
			String sc_;
			String sp;
			String html = "";
			// less than six minutes left: show the time in red and blink
			if (ih == 0 && imi < 6) {
				sh_ = getColoredSpanned(sh, hex_r);
				smin_ = getColoredSpanned(smin, hex_r);
				sc_ = getColoredSpanned(sc, hex_r);
				sp = getColoredSpanned(":", hex_white);

				final Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.blink);
				animBlink = hyperspaceJump;
				textViewTime.startAnimation(animBlink);

			} else {
				sh_ = getColoredSpanned(sh, first_color);
				smin_ = getColoredSpanned(smin, first_color);
				sc_ = getColoredSpanned(sc, first_color);
				sp = getColoredSpanned(":", sec_color);
			}
			// Order is hours, colon, minutes, colon, seconds, with the same separator span used
			// twice.
			html = sh_ + sp + smin_ + sp + sc_;

			textViewTime.setText(Html.fromHtml(html));

		} else {

			textViewTime.setText(ss_s);
		}
	}

	/**
	 * Zero-pads each part to two digits, so 3,725,000 ms shows 01:02:05, and returns true once all
	 * three parts are zero or negative, also storing that in the static res_true.
	 */
	public boolean printDifference(final Context context, final boolean colored, final boolean flag,
			final Date startDate, final Date endDate, final TextView textViewTime, final String first_color,
			final String sec_color) {

		final String hex_r = "#FF2003";
		final String hex_white = "#FFFFFF";
		// milliseconds
		final long different = endDate.getTime() - startDate.getTime();

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		final int ss = (int) (different / 1000) % 60;
		final int imi = (int) (different / 60000 % 60);
		final int ih = (int) (different / 3600000 % 24);

		String h_s = String.valueOf(ih);
		String m_s = String.valueOf(imi);
		String s_s = String.valueOf(ss);

		// Padding happens before colouring, so both the HTML path and the plain path show
		// two-digit groups.
		if (ss < 10) {
			s_s = "0" + s_s;
		}
		if (imi < 10) {

			m_s = "0" + m_s;
		}
		if (ih < 10) {
			h_s = "0" + h_s;
		}

		if (colored) {

			String sh_ = "";
			String smin_ = "";
			String sc_;
			String sp;
			String html = "";
			if (ih == 0 && imi < 6) {
				sh_ = getColoredSpanned(h_s, hex_r);
				smin_ = getColoredSpanned(m_s, hex_r);
				sc_ = getColoredSpanned(s_s, hex_r);
				sp = getColoredSpanned(":", hex_white);

				// flag chooses between starting a fresh blink animation and clearing any animation
				// on the view; the normal-colour branch leaves the view's animation as it is.
				if (flag) {
					final Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.blink);
					animBlink = hyperspaceJump;
					textViewTime.startAnimation(hyperspaceJump);
				} else {
					textViewTime.clearAnimation(); // *** Clear the animation on the View ***
				}

			} else {
				sh_ = getColoredSpanned(h_s, first_color);
				smin_ = getColoredSpanned(m_s, first_color);
				sc_ = getColoredSpanned(s_s, first_color);
				sp = getColoredSpanned(":", sec_color);
			}
			html = sh_ + sp + smin_ + sp + sc_;

			final SpannableString WordtoSpan = new SpannableString(html);

			textViewTime.setText(Html.fromHtml(html));

		} else {

			textViewTime.setText(h_s + ":" + m_s + ":" + s_s);
		}
		// Days are ignored, so a gap of exactly 24 hours also counts as finished, because
		// 86,400,000 ms gives seconds 0, minutes 1440 % 60 = 0 and hours 24 % 24 = 0.
		if (ih <= 0 && imi <= 0 && ss <= 0) {

			res_true = true;
		} else {

			res_true = false;
		}
		return res_true;

	}

	/**
	 * Same behaviour as the eight-argument boolean variant, except that it also clears the view's
	 * animation when the countdown reaches zero.
	 */
	@SuppressWarnings("rawtypes")
	public boolean printDifference(final Context context, final boolean colored, final boolean flag,
			final Date startDate, final Date endDate, final TextView textViewTime, final String first_color,
			final String sec_color, final Class<?> act1, final Class act2, final String s_c1, final int id,
			final long alarm_interval) {

		final String hex_r = "#FF2003";
		final String hex_white = "#FFFFFF";
		// milliseconds
		final long different = endDate.getTime() - startDate.getTime();

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		final int ss = (int) (different / 1000) % 60;
		final int imi = (int) (different / 60000 % 60);
		final int ih = (int) (different / 3600000 % 24);

		String h_s = String.valueOf(ih);
		String m_s = String.valueOf(imi);
		String s_s = String.valueOf(ss);

		if (ss < 10) {
			s_s = "0" + s_s;
		}
		if (imi < 10) {

			m_s = "0" + m_s;
		}
		if (ih < 10) {
			h_s = "0" + h_s;
		}

		if (colored) {

			String sh_ = "";
			String smin_ = "";
			String sc_;
			String sp;
			String html = "";
			if (ih == 0 && imi < 6) {
				sh_ = getColoredSpanned(h_s, hex_r);
				smin_ = getColoredSpanned(m_s, hex_r);
				sc_ = getColoredSpanned(s_s, hex_r);
				sp = getColoredSpanned(":", hex_white);

				if (flag) {
					final Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.blink);
					animBlink = hyperspaceJump;
					textViewTime.startAnimation(hyperspaceJump);
				} else {
					textViewTime.clearAnimation(); // *** Clear the animation on the View ***
				}

			} else {
				sh_ = getColoredSpanned(h_s, first_color);
				smin_ = getColoredSpanned(m_s, first_color);
				sc_ = getColoredSpanned(s_s, first_color);
				sp = getColoredSpanned(":", sec_color);
			}
			html = sh_ + sp + smin_ + sp + sc_;

			final SpannableString WordtoSpan = new SpannableString(html);

			textViewTime.setText(Html.fromHtml(html));

		} else {

			textViewTime.setText(h_s + ":" + m_s + ":" + s_s);
		}
		if (ih <= 0 && imi <= 0 && ss <= 0) {
			res_true = true;
			// This runs after the text update, so the final zero value is drawn without the blink.
			textViewTime.clearAnimation();

		} else {

			res_true = false;
		}
		return res_true;

	}

	/**
	 * In the normal range, successive calls alternate the colon colour between sec_color and
	 * third_color, which flashes the separator when the method is called once per tick. In the
	 * under-six-minutes range, flag only starts the blink and never clears an existing animation.
	 */
	public boolean printDifference(final Context context, final boolean colored, final boolean flag,
			final Date startDate, final Date endDate, final TextView textViewTime, final String first_color,
			final String sec_color, String third_color) {

		final String hex_r = "#FF2003";
		final String hex_white = "#FFFFFF";
		// milliseconds
		final long different = endDate.getTime() - startDate.getTime();

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		final int ss = (int) (different / 1000) % 60;
		final int imi = (int) (different / 60000 % 60);
		final int ih = (int) (different / 3600000 % 24);

		String h_s = String.valueOf(ih);
		String m_s = String.valueOf(imi);
		String s_s = String.valueOf(ss);

		if (ss < 10) {
			s_s = "0" + s_s;
		}
		if (imi < 10) {

			m_s = "0" + m_s;
		}
		if (ih < 10) {
			h_s = "0" + h_s;
		}

		if (colored) {

			String sh_ = "";
			String smin_ = "";
			String sc_;
			String sp = "";
			if (ih == 0 && imi < 6) {
				sh_ = getColoredSpanned(h_s, hex_r);
				smin_ = getColoredSpanned(m_s, hex_r);
				sc_ = getColoredSpanned(s_s, hex_r);
				sp = getColoredSpanned(":", hex_white);

				if (flag) {
					final Animation hyperspaceJump = AnimationUtils.loadAnimation(context, R.anim.blink);
					animBlink = hyperspaceJump;
					textViewTime.startAnimation(hyperspaceJump);
				}

			} else {
				sh_ = getColoredSpanned(h_s, first_color);
				smin_ = getColoredSpanned(m_s, first_color);
				sc_ = getColoredSpanned(s_s, first_color);
				// alternate the separator color on every call
				if (bl_cl) {
					// The toggle lives in the instance field, so several TextViews driven through
					// one instance take turns with a single colour state.
					bl_cl = false;
					sp = getColoredSpanned(":", sec_color);
				} else {
					bl_cl = true;

					sp = getColoredSpanned(":", third_color);
				}

			}

			textViewTime.setText(Html.fromHtml(sh_ + sp + smin_ + sp + sc_));

		} else {

			textViewTime.setText(h_s + ":" + m_s + ":" + s_s);
		}
		if (ih <= 0 && imi <= 0 && ss <= 0) {

			res_true = true;
		} else {

			res_true = false;
		}
		return res_true;

	}

	/**
	 * Returns the zero-padded remaining time without touching any view. When days and all parts
	 * are zero or negative, it reads the long saved under "fajer_amsak", adds one calendar day,
	 * writes it back and sets res_true.
	 */
	public String printDifference(final Context context, final Date startDate, final Date endDate) {

		// milliseconds
		final long different = endDate.getTime() - startDate.getTime();

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		final int ss = (int) (different / 1000) % 60;
		final int imi = (int) (different / 60000 % 60);
		final int ih = (int) (different / 3600000 % 24);

		String h_s = String.valueOf(ih);
		String m_s = String.valueOf(imi);
		String s_s = String.valueOf(ss);
		String s;

		if (ss < 10) {
			s_s = "0" + s_s;
		}
		if (imi < 10) {

			m_s = "0" + m_s;
		}
		if (ih < 10) {
			h_s = "0" + h_s;
		}

		s = h_s + ":"

				+ m_s + ":"

				+ s_s;

		// Unlike the other variants, this check includes elapsedDays, so a gap of exactly one day
		// (elapsedDays 1) is not treated as finished here.
		if (elapsedDays <= 0 && ih <= 0 && imi <= 0 && ss <= 0) {
			// time is up: move the saved time one day ahead
			final Date s_d = new Date();
			final Calendar time2 = new GregorianCalendar(Locale.getDefault());
			final Calendar daychooser = GregorianCalendar.getInstance();
			daychooser.setTimeInMillis(SharedPreferencesUtils_Clock.get_save_time_long(context, "fajer_amsak"));
			Log.v("RRRR", String.valueOf(daychooser.getTime()));
			// Calendar.add with DATE keeps the local time of day across daylight-saving changes,
			// rather than adding a fixed 86,400,000 ms.
			daychooser.add(Calendar.DATE, 1);
			// The write-back repeats on every call that finds the time up, so passing the same
			// past endDate again advances the saved value by another day each time.
			SharedPreferencesUtils_Clock.put_save_time_long(context, daychooser.getTimeInMillis(), "fajer_amsak");

			res_true = true;
		} else {
			final Date s_d = new Date();
			final Calendar time = Calendar.getInstance();
			time.setTimeInMillis(System.currentTimeMillis());
			time.setTimeInMillis(SharedPreferencesUtils_Clock.get_save_time_long(context, "fajer_amsak"));
			res_true = false;

		}
		return s;

	}

	/**
	 * Takes epoch milliseconds directly instead of Date objects, and otherwise renders unpadded
	 * h:m:s with the same under-six-minutes colour switch as the six-argument Date variant.
	 */
	public void printDifference(final boolean colored, final long startDate, final long endDate,
			final TextView textViewTime, final String first_color, final String sec_color) {

		final String hex_r = "#FF2003";
		final String hex_white = "#FFFFFF";
		// milliseconds
		final long different = endDate - startDate;

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		final int ss = (int) (different / 1000) % 60;
		final int imi = (int) (different / 60000 % 60);
		final int ih = (int) (different / 3600000 % 24);

		final String sh = String.valueOf(ih);
		final String smin = String.valueOf(imi);
		final String sc = String.valueOf(ss);
		final String ss_s = String.format(Locale.ENGLISH, "%d:%d:%d", ih, imi, ss);
		if (colored) {

			String sh_ = "";
			String smin_ = "";
			String sc_;
			String sp;
			String html = "";
			if (ih == 0 && imi < 6) {
				sh_ = getColoredSpanned(sh, hex_r);
				smin_ = getColoredSpanned(smin, hex_r);
				sc_ = getColoredSpanned(sc, hex_r);
				sp = getColoredSpanned(":", hex_white);
			} else {
				sh_ = getColoredSpanned(sh, first_color);
				smin_ = getColoredSpanned(smin, first_color);
				sc_ = getColoredSpanned(sc, first_color);
				sp = getColoredSpanned(":", sec_color);
			}
			html = sh_ + sp + smin_ + sp + sc_;
			textViewTime.setText(Html.fromHtml(html));

		} else {

			textViewTime.setText(ss_s);
		}

	}

	/**
	 * Builds an unquoted tag such as <font color=#03E3FF>12</font>; the text is not escaped, so a
	 * < inside it would be parsed as markup by Html.fromHtml.
	 */
	private String getColoredSpanned(final String text, final String color) {
		final String input = "<font color=" + color + ">" + text + "</font>";
		return input;
	}

	/**
	 * Shows text as given; when colored, the whole view's text colour is set to the ARGB int
	 * color, otherwise the view keeps whatever colour it already had.
	 */
	public void printDifference_24(final boolean colored, TextView textView, String text, int color) {

		final String sh = String.format(Locale.ENGLISH, "%s", text);
		Log.e("Time243", "ssssss");

		if (colored) {

			textView.setTextColor(color);
			textView.setText((text));

		} else {

			textView.setText((text));
		}

	}

	/**
	 * setTime unboxes both Long arguments, so a null start or end throws NullPointerException; the
	 * method returns result as it was initialised.
	 */
	public static String printTextview(final Long startDate, final Long endDate, final TextView textViewTime,
			final boolean colored) {

		final Date s_d = new Date();
		final Date f_d = new Date();
		String result = "";

		s_d.setTime(startDate);

		f_d.setTime(endDate);

		final SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());

		final Calendar s_c = new GregorianCalendar();
		s_c.setTimeInMillis(System.currentTimeMillis());

		final Calendar f_c = new GregorianCalendar();
		f_c.setTimeInMillis(System.currentTimeMillis());

		s_c.setTimeInMillis(startDate);
		f_c.setTimeInMillis(endDate);

		final long different = (f_d.getTime() - s_d.getTime());

		return result;
	}

	/**
	 * Breaks the gap down with running remainders: whole days first, then hours, minutes and
	 * seconds. Example: 90,061,000 ms leaves 3,661,000 after the day, giving 1:1:1 with the day
	 * dropped. Inputs and the difference are also printed to standard output.
	 */
	public void printDifferencew2(final Date startDate, final Date endDate, final TextView textViewTime) {

		// milliseconds
		final long different = endDate.getTime() - startDate.getTime();

		System.out.println("startDate : " + startDate);
		System.out.println("endDate : " + endDate);
		System.out.println("different : " + different);

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		final long elapsedDays = different / daysInMilli;
		long days = different % daysInMilli;
		final long elapsedHours = days / hoursInMilli;
		long hours = days % hoursInMilli;
		final long elapsedMinutes = hours / minutesInMilli;
		hours = hours % minutesInMilli;
		final long elapsedSeconds = hours / secondsInMilli;

		final String ss = String.format(Locale.ENGLISH, "%d:%d:%d", elapsedHours, elapsedMinutes, elapsedSeconds);
		textViewTime.setText(ss);

	}

}
