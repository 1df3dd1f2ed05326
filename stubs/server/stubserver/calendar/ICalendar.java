/*
 * Part of the calendar stand-in: writes conferences as the iCalendar text that the SDK's
 * CalendarUtil.parseICalendar reads, with the X-WR properties of the calendar server.
 */
package stubserver.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

final class ICalendar {
    private ICalendar() {
    }

    private static String utc(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000));
    }

    static String of(List<CalendarServer.Conference> conferences) {
        StringBuilder ical = new StringBuilder("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//calendar stand-in//EN\r\n");
        for (CalendarServer.Conference conf : conferences) {
            ical.append("BEGIN:VEVENT\r\n")
                    .append("UID:").append(conf.eventId).append("\r\n")
                    .append("DTSTAMP:").append(utc(conf.updateTime)).append("\r\n")
                    .append("DTSTART:").append(utc(conf.startTime)).append("\r\n")
                    .append("DTEND:").append(utc(conf.endTime)).append("\r\n")
                    .append("LAST-MODIFIED:").append(utc(conf.updateTime)).append("\r\n")
                    .append("SUMMARY:").append(conf.title).append("\r\n")
                    .append("LOCATION:").append(conf.location).append("\r\n")
                    .append("DESCRIPTION:").append(conf.summary).append("\r\n")
                    .append("STATUS:").append(conf.cancelled ? "CANCELLED" : "CONFIRMED").append("\r\n")
                    .append("CATEGORIES:1\r\n")
                    .append("X-WR-EVENTID:").append(conf.eventId).append("\r\n")
                    .append("X-WR-CONFERENCEID:").append(conf.confId).append("\r\n")
                    .append("X-WR-HOSTID:").append(conf.hostId).append("\r\n")
                    .append("X-WR-HOSTNAME:").append(CalendarServer.userName(conf.hostId)).append("\r\n")
                    .append("X-WR-PCODE1:").append(conf.hostPassword).append("\r\n")
                    .append("X-WR-PCODE2:").append(conf.attendeePassword).append("\r\n")
                    .append("X-WR-BILLINGCODE:").append(conf.confId).append("\r\n")
                    .append("X-WR-ISGNET:1\r\n");
            if (conf.extrasInfo != null) {
                ical.append("X-WR-EXTRASINFO:").append(conf.extrasInfo).append("\r\n");
            }
            if (conf.rrule != null) {
                ical.append("RRULE:").append(conf.rrule).append("\r\n");
                for (Long exclude : conf.excludes) {
                    ical.append("EXDATE:").append(utc(exclude)).append("\r\n");
                }
            }
            for (CalendarServer.Part part : conf.parts.values()) {
                String name = part.userId > 0 ? String.valueOf(part.userId) : part.external;
                String state = part.state == 1 ? "ACCEPTED" : part.state == 2 ? "DECLINED" : "NEEDS-ACTION";
                String role = part.userId == conf.hostId ? "CHAIR" : "REQ-PARTICIPANT";
                ical.append("ATTENDEE;CN=").append(name).append(";PARTSTAT=").append(state)
                        .append(";ROLE=").append(role).append(":mailto:").append(name).append("\r\n");
            }
            ical.append("END:VEVENT\r\n");
        }
        return ical.append("END:VCALENDAR\r\n").toString();
    }
}
