/*
 * Computes seven daily times (fajr, sunrise, dhuhr, asr, sunset, maghreb, isha) for a date and
 * place from an approximate solar position, then formats them as strings. getPrayerTimes first
 * sets the shared julianDate, latitude, longitude and time zone fields, which computeNoon and
 * computeTimeForAngle then read. The fields calculationMethod, asrJuristic, highLatitudeRule and
 * timeFormat pick a methodParams entry, the asr shadow factor, the high-latitude bound and the
 * output style. setTuneOffsets adds per-time minute corrections.
 */
package com.DalriNix.SalatukLite;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class PrayerTimes
{
    /**
     * Julian day of the requested date, shifted by longitude/360; sunPosition gets it plus a day
     * fraction.
     */
    private double julianDate; //JD
    private double latitude;
    private double longitude;
    private double timeZone;
    private int dhuhrMinutes;
    private String emptyTime;
    private int iterations;
    private HashMap methodParams;
    private Context context;
    /**
     * Keys 0 to 7 of methodParams; calculationMethod must be one of them, or the lookup yields
     * null and getPrayerTimes throws NullPointerException.
     */
    private int methodIndexZero;
    private int methodIndexOne;
    private int methodIndexTwo;
    private int methodIndexThree;
    private int methodIndexFour;
    private int methodIndexFive;
    private int methodIndexSix;
    private int methodIndexSeven;
    /**
     * asrJuristic 0 gives a shadow factor of 1, and 1 gives a factor of 2.
     */
    private int asrStandard;
    private int asrHanafi;
    /**
     * Values of highLatitudeRule read by nightPortion; any value but 0 turns on the night bounds
     * in getPrayerTimes.
     */
    private int highLatitudeNone;
    private int highLatitudeHalfNight;
    private int highLatitudeOneSeventh;
    private int highLatitudeAngleBased;
    /**
     * timeFormat 3 gives raw decimal hours, 1 a 12-hour time with am/pm, 2 the same without
     * suffix, any other value zero-padded 24-hour.
     */
    private int formatDefault;
    private int formatTwelveHour;
    private int formatTwentyFourHour;
    private int formatDecimal;
    ArrayList timeNames;
    int calculationMethod;
    int asrJuristic;
    int highLatitudeRule;
    int timeFormat;
    /**
     * Minutes added to each time just before formatting, indexed like the times array.
     */
    private int tuneOffsets[];

    public PrayerTimes(Context context1)
    {
        context = context1;
        calculationMethod = 0;
        asrJuristic = 0;
        dhuhrMinutes = 0;
        highLatitudeRule = 1; //adjustment for higher latitudes
        timeFormat = 0; //default time format
        methodIndexZero = 0;
        methodIndexOne = 1;
        methodIndexTwo = 2;
        methodIndexThree = 3;
        methodIndexFour = 4;
        methodIndexFive = 5;
        methodIndexSix = 6;
        methodIndexSeven = 7;
        asrStandard = 0;
        asrHanafi = 1;
        highLatitudeNone = 0;
        highLatitudeHalfNight = 1;
        highLatitudeOneSeventh = 2;
        highLatitudeAngleBased = 3;
        formatDefault = 0;
        formatTwelveHour = 1;
        formatTwentyFourHour = 2;
        formatDecimal = 3;
        timeNames = new ArrayList();
        timeNames.add(context1.getString(R.string.fajr));
        timeNames.add(context1.getString(R.string.shorooq));
        timeNames.add(context1.getString(R.string.duhuhr));
        timeNames.add(context1.getString(R.string.asr));
        timeNames.add(context1.getString(R.string.maghreb));
        // Index 4 (sunset) and 5 (maghreb) both get the maghreb label, so the names line up with
        // the seven computed times.
        timeNames.add(context1.getString(R.string.maghreb));
        timeNames.add(context1.getString(R.string.isha));
        emptyTime = "00:00";
        iterations = 1;
        tuneOffsets = new int[7];
        tuneOffsets[0] = 0;
        tuneOffsets[1] = 0;
        tuneOffsets[2] = 0;
        tuneOffsets[3] = 0;
        tuneOffsets[4] = 0;
        tuneOffsets[5] = 0;
        tuneOffsets[6] = 0;
        methodParams = new HashMap();
        // per method: fajr angle, maghreb in minutes (1) or angle (0), maghreb value,
        // isha in minutes (1) or angle (0), isha value
        methodParams.put(methodIndexZero, new double[] {
            16D, 0.0D, 4D, 0.0D, 14D
        });
        methodParams.put(methodIndexOne, new double[] {
            18D, 1.0D, 0.0D, 0.0D, 18D
        });
        methodParams.put(methodIndexTwo, new double[] {
            15D, 1.0D, 0.0D, 0.0D, 15D
        });
        methodParams.put(methodIndexThree, new double[] {
            18D, 1.0D, 0.0D, 0.0D, 17D
        });
        // Method 4 puts isha 90 minutes after maghreb (flag 1, value 90) instead of using an
        // angle.
        methodParams.put(methodIndexFour, new double[] {
            18.5D, 1.0D, 0.0D, 1.0D, 90D
        });
        methodParams.put(methodIndexFive, new double[] {
            19.5D, 1.0D, 0.0D, 0.0D, 17.5D
        });
        methodParams.put(methodIndexSix, new double[] {
            17.7D, 0.0D, 4.5D, 0.0D, 14D
        });
        methodParams.put(
            methodIndexSeven, 
            new double[] {
            	18D, 1.0D, 0.0D, 0.0D, 17D
            }
        );
    }

    private static double degreesToRadians(double degrees)
    {
        return (Math.PI * degrees) / 180D;
    }

    private static double radiansToDegrees(double radians)
    {
        return (180D * radians) / Math.PI;
    }

    /**
     * Wraps an angle into [0, 360): e.g. -30 gives -30 - 360*floor(-0.083) = -30 + 360 = 330.
     */
    private static double normalizeDegrees(double degrees)
    {
        double normalized = degrees - (360D * Math.floor(degrees / 360D));
        if(normalized < 0.0D)
            normalized += 360D;
        return normalized;
    }

    /**
     * Same wrap for hours into [0, 24): 26.5 gives 2.5 and -1 gives 23.
     */
    private static double normalizeHours(double hours)
    {
        double normalized = hours - (24D * Math.floor(hours / 24D));
        if(normalized < 0.0D)
            normalized += 24D;
        return normalized;
    }

    // sun declination and equation of time for a julian date
    private static double[] sunPosition(double julianDate)
    {
        double daysSinceEpoch = julianDate - 2451545D;
        //mean anomaly
        double meanAnomaly = normalizeDegrees(357.529D + (0.98560028D * daysSinceEpoch));
        //mean longitude
        double meanLongitude = normalizeDegrees(280.459D + (0.98564736D * daysSinceEpoch));
        double eclipticLongitude = normalizeDegrees((1.915D * Math.sin(degreesToRadians(meanAnomaly))) + meanLongitude + (0.02D * Math.sin(degreesToRadians(2.0D * meanAnomaly))));
        double obliquity = (23.439D - (3.6E-007D * daysSinceEpoch));
        double declination = radiansToDegrees(Math.asin(Math.sin(degreesToRadians(obliquity)) * Math.sin(degreesToRadians(eclipticLongitude))));
        // Equation of time in hours: mean longitude minus right ascension, both at 15 degrees per
        // hour.
        double equationOfTime = (meanLongitude / 15D) - normalizeHours(radiansToDegrees(Math.atan2(Math.cos(degreesToRadians(obliquity)) * Math.sin(degreesToRadians(eclipticLongitude)), Math.cos(degreesToRadians(eclipticLongitude)))) / 15D);
        return (new double[] {
            declination, equationOfTime
        });
    }

    /**
     * Solar noon at longitude zero for the day fraction timeval: 12 minus the equation of time,
     * wrapped.
     */
    private double computeNoon(double timeval)
    {
        return normalizeHours(12D - sunPosition(julianDate+timeval)[1]);
    }

    /**
     * Time when the sun is angle degrees below the horizon (negative means above): before noon
     * when angle exceeds 90, otherwise after. For example, fajr passes 180 - 18 = 162, whose sine
     * equals that of 18, so the same depression is solved on the morning side.
     */
    private double computeTimeForAngle(double angle, double timeval)
    {
        double declination = sunPosition(julianDate+timeval)[0];
        double noon = computeNoon(timeval);
        // If this falls outside [-1, 1], the sun never reaches that angle on the day; Math.acos
        // then returns NaN and the time becomes NaN.
        double cosHourAngle = (-Math.sin(degreesToRadians(angle)) - (Math.sin(degreesToRadians(declination)) * Math.sin(degreesToRadians(latitude)))) / (Math.cos(degreesToRadians(declination)) * Math.cos(degreesToRadians(latitude)));
        double hourAngle = radiansToDegrees(Math.acos(cosHourAngle)) / 15D;
        return ((angle > 90D) ? (noon - hourAngle) : (noon + hourAngle));
    }

    /**
     * Returns seven strings in the times index order.
     */
    public final ArrayList getPrayerTimes(Calendar calendar, double latitude, double longitude, double timeZone)
    {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        month++; /* months start at 0 */
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeZone = timeZone;
        // julian date
        if(month <= 2)
        {
            // January and February count as months 13 and 14 of the previous year, e.g. month 2
            // becomes 14 with year - 1, as the Julian day formula needs.
            year--;
            month += 12;
        }
        double A = Math.floor(year / 100D);
        double b = Math.floor(A / 4D);
        double DLJ = 2-A+b;
        double C = Math.floor(365.25D * (year+4716));
        double E = Math.floor(30.6001D * (month + 1));
        julianDate = DLJ + (double)day + (C + E) - 1524.5D;
        // Shifts by the longitude as a share of a day, e.g. 90 degrees east subtracts 0.25 day.
        julianDate -= this.longitude / 360D;
        // Starting guesses in hours in result order; each pass divides them by 24 into the day
        // fractions sunPosition takes.
        double times[] = {
            5D, 6D, 12D, 13D, 18D, 18D, 18D
        };
        for(int iteration = 1; iteration <= iterations; iteration++)
        {
            for(int i = 0; i < 7; i++)
                times[i] /= 24D;
            double fajr = computeTimeForAngle(180D - ((double[])methodParams.get(calculationMethod))[0], times[0]);
            double sunrise = computeTimeForAngle(179.167D, times[1]);
            double dhuhr = computeNoon(times[2]);
            double asrFactor = asrJuristic + 1;
            double declination = sunPosition(julianDate + times[3])[0];
            // Asr is when a shadow equals asrFactor times the object's length plus its noon
            // shadow. That altitude is atan(1 / (factor + tan|latitude - declination|)), negated
            // because computeTimeForAngle takes a depression.
            double asr = computeTimeForAngle(-radiansToDegrees(Math.atan2(1.0D, asrFactor + Math.tan(degreesToRadians(Math.abs(this.latitude - declination))))), times[3]);
            double sunset = computeTimeForAngle(0.833D, times[4]);
            // Maghreb and isha are solved by angle here; methods that give them in minutes replace
            // these values below.
            double maghreb = computeTimeForAngle(((double[])methodParams.get(calculationMethod))[2], times[5]);
            double isha = computeTimeForAngle(((double[])methodParams.get(calculationMethod))[4], times[6]);
            times = (new double[] {
                fajr, sunrise, dhuhr, asr, sunset, maghreb, isha
            });
        }

        // Turns times at longitude zero into local clock time: timeZone 3.5 and longitude 51.4 add
        // 3.5 - 3.427 = 0.073 hours, about 4.4 minutes.
        for(int i = 0; i < times.length; i++)
            times[i] += this.timeZone - (this.longitude / 15D);
        times[2] += (double) (this.dhuhrMinutes / 60);
        // With flag 1, maghreb is sunset plus the value in minutes; methods 1 to 5 and 7 use value
        // 0, so maghreb equals sunset.
        if(((double[])methodParams.get(calculationMethod))[1] == 1.0D)
            times[5] = times[4] + (((double[])methodParams.get(calculationMethod))[2] / 60D);
        // Reads the maghreb just set above, so these two steps must stay in order; for method 4,
        // isha is maghreb + 1.5 hours.
        if(((double[])methodParams.get(calculationMethod))[3] == 1.0D)
            times[6] = times[5] + (((double[])methodParams.get(calculationMethod))[4] / 60D);
        if(highLatitudeRule != highLatitudeNone)
        {
            double sunset = times[4];
            double sunrise = times[1];
            // Night runs from sunset to sunrise: sunset 19.5 and sunrise 5.0 give
            // normalizeHours(-14.5) = 9.5 hours.
            double nightLength = normalizeHours(sunrise - sunset);
            double fajrAngle = ((double[])methodParams.get(calculationMethod))[0];
            // Under the default half-night rule a 9.5-hour night puts fajr at most 4.75 hours
            // before sunrise. Under the angle rule with 18 degrees the bound is 0.3 * 9.5 = 2.85
            // hours. A NaN fajr is replaced by that bound.
            double nightToFajr = nightPortion(fajrAngle) * nightLength;
            if(Double.isNaN(times[0]) || normalizeHours(times[1] - times[0]) > nightToFajr)
                times[0] = times[1] - nightToFajr;
            // Isha by minutes has no angle, so 18 degrees sets its share; maghreb by minutes uses
            // 4 likewise.
            double ishaAngle;
            if(((double[])methodParams.get(calculationMethod))[3] == 0.0D)
                ishaAngle = ((double[])methodParams.get(calculationMethod))[4];
            else
                ishaAngle = 18D;
            double nightIsha = nightPortion(ishaAngle) * nightLength;
            if(Double.isNaN(times[6]) || normalizeHours(times[6] - times[4]) > nightIsha)
                times[6] = times[4] + nightIsha;
            double maghrebAngle;
            if(((double[])methodParams.get(calculationMethod))[1] == 0.0D)
                maghrebAngle = ((double[])methodParams.get(calculationMethod))[2];
            else
                maghrebAngle = 4D;
            double nightMaghreb = nightPortion(maghrebAngle) * nightLength;
            if(Double.isNaN(times[5]) || normalizeHours(times[5] - times[4]) > nightMaghreb)
                times[5] = times[4] + nightMaghreb;
        }
        for(int i = 0; i < times.length; i++)
            times[i] += (double)tuneOffsets[i] / 60D;
        ArrayList timesFormatted = new ArrayList();
        if(timeFormat == formatDecimal)
        {
            for(int i = 0; i < times.length; i++) {
                timesFormatted.add(String.valueOf(times[i]));
            }

        } else
        {
            for(int i = 0; i < 7; i++)
            {
                if(timeFormat == formatTwelveHour)
                    timesFormatted.add(formatTime(times[i], false));
                else
                if(timeFormat == formatTwentyFourHour)
                    timesFormatted.add(formatTime(times[i], true));
                else 
                {
                    String time;
                    if(Double.isNaN(times[i]))
                    {
                        time = emptyTime;
                    } else
                    {
                        // Adds half a minute (1/120 hour) so flooring rounds to the nearest
                        // minute: 5.4958 becomes 5.5042, giving hours 5 and minutes floor(30.25) =
                        // 30, written 05:30.
                        double normalized = normalizeHours(times[i] + 0.008333333333333333D);
                        int hours = (int)Math.floor(normalized);
                        double minutes = Math.floor((normalized - (double)hours) * 60D);
                        if(hours >= 0 && hours <= 9 && minutes >= 0.0D && minutes <= 9D)
                            time = (new StringBuilder("0")).append(hours).append(":0")
                        		.append(Math.round(minutes)).toString();
                        else
                        if(hours >= 0 && hours <= 9)
                            time = (new StringBuilder("0")).append(hours).append(":")
                        		.append(Math.round(minutes)).toString();
                        else
                        if(minutes >= 0.0D && minutes <= 9D)
                            time = (new StringBuilder(String.valueOf(hours))).append(":0")
                        		.append(Math.round(minutes)).toString();
                        else
                            time = (new StringBuilder(String.valueOf(hours))).append(":")
                        		.append(Math.round(minutes)).toString();
                    }
                    timesFormatted.add(time);
                }
            }

        }
        return timesFormatted;
    }

    // truncate: leave out the am/pm suffix
    private String formatTime(double time, boolean truncate)
    {
        String amps;
        if(Double.isNaN(time))
            return emptyTime;
        time = normalizeHours(time + 0.008333333333333333D); // add half a minute for rounding
        int hours = (int)Math.floor(time);
        double minutes = Math.floor((time - (double)hours) * 60D);
        if(hours >= 12) 
            amps = "pm";
        else
            amps = "am";
        // Maps 0..23 to 1..12: 0 gives 11 % 12 + 1 = 12 and 13 gives 24 % 12 + 1 = 1. Both return
        // branches therefore show 12-hour hours; truncate only drops the suffix, e.g. 13.5 gives
        // 01:30 pm or 01:30.
        hours = ((hours + 12) - 1) % 12 + 1; /* 12-hour clock */
        return truncate ? ((hours >= 0 && hours <= 9 && minutes >= 0.0D && minutes <= 9D) ? 
    		(new StringBuilder("0")).append(hours).append(":0")
        .append(Math.round(minutes)).toString() 
		: ((hours >= 0 && hours <= 9) ? 
			(new StringBuilder("0")).append(hours).append(":")
            .append(Math.round(minutes)).toString() 
			: ((minutes >= 0.0D && minutes <= 9D) ? (new StringBuilder(String.valueOf(hours)))
            .append(":0").append(Math.round(minutes)).toString() 
			: (new StringBuilder(String.valueOf(hours))).append(":")
            .append(Math.round(minutes)).toString()))) : ((hours >= 0 && hours <= 9 && minutes >= 0.0D && minutes <= 9D) ? (new StringBuilder("0"))
        		.append(hours).append(":0").append(Math.round(minutes)).append(" ").append(amps).toString() 
        		: ((hours >= 0 && hours <= 9) ? (new StringBuilder("0")).append(hours)
            .append(":").append(Math.round(minutes)).append(" ").append(amps).toString() 
			: ((minutes >= 0.0D && minutes <= 9D) ? 
				(new StringBuilder(String.valueOf(hours))).append(":0")
            	.append(Math.round(minutes)).append(" ").append(amps).toString() 
				: (new StringBuilder(String.valueOf(hours))).append(":").append(Math.round(minutes))
            .append(" ").append(amps).toString())));
    }

    /**
     * Share of the night allowed beside sunrise or sunset: angle/60 for the angle rule, 0.5, or
     * about one seventh. Rule 0 or an unknown value gives 0.
     */
    private double nightPortion(double angle)
    {
        double portion = 0.0D;
        if(highLatitudeRule == highLatitudeAngleBased)
            portion = angle / 60D;
        else
        if(highLatitudeRule == highLatitudeHalfNight)
            portion = 0.5D;
        else
        if(highLatitudeRule == highLatitudeOneSeventh)
            portion = 0.14286D;
        return portion;
    }

    /**
     * Copies from index 0 up to the argument's length. A shorter array leaves the later offsets
     * unchanged; more than seven entries throws ArrayIndexOutOfBoundsException.
     */
    public final void setTuneOffsets(int aiOffsets[])
    {
        int i = 0;
        do
        {
            if(i >= aiOffsets.length)
                return;
            tuneOffsets[i] = aiOffsets[i];
            i++;
        } while(true);
    }

}
