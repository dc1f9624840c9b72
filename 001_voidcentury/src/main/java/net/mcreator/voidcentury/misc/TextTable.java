/*
 * Builds a fixed lookup from integer ids to strings taken from StringTable, filled once by the
 * static initializer when the class is first used. lookup is the only way in, is package-private,
 * and returns null for any id that has no register call. Many ids share one StringTable entry, so
 * the mapping is many-to-one and cannot be turned back from a string into a single id.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps numeric ids to strings.
 */
final class TextTable {

    /**
     * Declared before the static block, so the map exists when register runs; if the field came
     * after the block, register would find it still null and class initialization would fail.
     * Writes happen only during class initialization, which the JVM runs once under a lock, so
     * later concurrent lookups see the complete map.
     */
    private static final Map<Integer, String> entries = new HashMap<>();

    static {
        // Every StringTable.getString call here runs during class initialization, so an exception
        // from any one of them makes the first use of TextTable fail with an initialization error
        // rather than a per-id failure.
        register(9010, StringTable.getString(3976));
        // Worked example: lookup(9011) returns the string for StringTable entry 3946, the same
        // entry that 9028 and 9644 use, so all three ids give equal strings.
        register(9011, StringTable.getString(3946));
        register(9012, StringTable.getString(4039));
        register(9013, StringTable.getString(4040));
        register(9014, StringTable.getString(4041));

        // Ids within a block run consecutively from a round base, here 9020 to 9028; lookup
        // matches exact keys only, so the gaps between blocks carry no meaning for it.
        register(9020, StringTable.getString(3925));
        register(9021, StringTable.getString(3929));
        register(9022, StringTable.getString(3916));
        register(9023, StringTable.getString(3970));
        register(9024, StringTable.getString(4042));
        register(9025, StringTable.getString(3933));
        register(9026, StringTable.getString(3923));
        register(9027, StringTable.getString(4043));
        register(9028, StringTable.getString(3946));

        // 9032 and 9034 both use entry 4046, and 9033 and 9038 both use 4047.
        register(9030, StringTable.getString(4044));
        register(9031, StringTable.getString(4045));
        register(9032, StringTable.getString(4046));
        register(9033, StringTable.getString(4047));
        register(9034, StringTable.getString(4046));
        register(9035, StringTable.getString(3923));
        register(9036, StringTable.getString(4003));
        register(9037, StringTable.getString(3935));
        register(9038, StringTable.getString(4047));

        // 9041 reuses entry 4003 from 9036, and 9043 shares 4050 with 9137.
        register(9040, StringTable.getString(4048));
        register(9041, StringTable.getString(4003));
        register(9042, StringTable.getString(4049));
        register(9043, StringTable.getString(4050));

        register(9050, StringTable.getString(3942));
        register(9051, StringTable.getString(3987));
        register(9052, StringTable.getString(3933));
        register(9053, StringTable.getString(4043));
        register(9054, StringTable.getString(4051));

        // 9060 and 9063 share entry 4006, and 9062 and 9064 share 4052.
        register(9060, StringTable.getString(4006));
        register(9061, StringTable.getString(3916));
        register(9062, StringTable.getString(4052));
        register(9063, StringTable.getString(4006));
        register(9064, StringTable.getString(4052));
        register(9065, StringTable.getString(4053));
        register(9066, StringTable.getString(4054));
        register(9067, StringTable.getString(4055));
        register(9068, StringTable.getString(4056));

        // 9071 and 9072 map to the same entry 3916, which is also used by 9022, 9061 and many
        // later ids.
        register(9070, StringTable.getString(3970));
        register(9071, StringTable.getString(3916));
        register(9072, StringTable.getString(3916));

        register(9100, StringTable.getString(3925));
        register(9101, StringTable.getString(3923));
        register(9102, StringTable.getString(3991));

        register(9110, StringTable.getString(4057));
        register(9111, StringTable.getString(4058));
        register(9112, StringTable.getString(4059));

        register(9120, StringTable.getString(4060));
        register(9121, StringTable.getString(4061));
        register(9122, StringTable.getString(4051));

        // This block jumps from 9132 to 9135, so lookup(9133) and lookup(9134) return null; 9130
        // and 9136 share entry 4062.
        register(9130, StringTable.getString(4062));
        register(9131, StringTable.getString(3951));
        register(9132, StringTable.getString(3970));
        register(9135, StringTable.getString(4063));
        register(9136, StringTable.getString(4062));
        register(9137, StringTable.getString(4050));
        register(9138, StringTable.getString(4064));

        register(9140, StringTable.getString(4065));
        register(9141, StringTable.getString(4066));
        register(9142, StringTable.getString(3989));
        register(9143, StringTable.getString(4067));

        register(9150, StringTable.getString(4063));
        register(9151, StringTable.getString(4068));
        register(9152, StringTable.getString(4064));
        register(9153, StringTable.getString(4069));
        register(9154, StringTable.getString(4070));

        // 9160 and 9162 share entry 4071, while 9161 has its own.
        register(9160, StringTable.getString(4071));
        register(9161, StringTable.getString(4072));
        register(9162, StringTable.getString(4071));

        // 9200, 9203 and 9210 all use entry 3951, and 9202 and 9204 share 4073.
        register(9200, StringTable.getString(3951));
        register(9201, StringTable.getString(3944));
        register(9202, StringTable.getString(4073));
        register(9203, StringTable.getString(3951));
        register(9204, StringTable.getString(4073));
        register(9205, StringTable.getString(4039));
        register(9206, StringTable.getString(3923));
        register(9207, StringTable.getString(4041));
        register(9208, StringTable.getString(4043));
        register(9209, StringTable.getString(3960));
        register(9210, StringTable.getString(3951));
        register(9211, StringTable.getString(4074));
        register(9212, StringTable.getString(3985));

        register(9213, StringTable.getString(4075));
        register(9214, StringTable.getString(4076));
        register(9215, StringTable.getString(4040));
        register(9216, StringTable.getString(3933));
        register(9217, StringTable.getString(3960));

        // 9219 and 9220 both map to entry 4078.
        register(9218, StringTable.getString(4077));
        register(9219, StringTable.getString(4078));
        register(9220, StringTable.getString(4078));
        register(9221, StringTable.getString(3951));
        register(9222, StringTable.getString(3933));
        register(9223, StringTable.getString(3960));
        register(9224, StringTable.getString(3916));

        register(9300, StringTable.getString(4014));
        register(9301, StringTable.getString(4015));
        register(9302, StringTable.getString(4017));
        register(9303, StringTable.getString(4018));

        // 9310 and 9314 share entry 4008, which 9503 also uses, and 9311 and 9313 share 4010.
        register(9310, StringTable.getString(4008));
        register(9311, StringTable.getString(4010));
        register(9312, StringTable.getString(3974));
        register(9313, StringTable.getString(4010));

        register(9314, StringTable.getString(4008));
        // 9400 follows 9314 directly, so ids 9315 to 9399 return null.
        register(9400, StringTable.getString(3966));
        register(9401, StringTable.getString(3964));
        register(9402, StringTable.getString(3962));
        register(9403, StringTable.getString(4079));

        register(9404, StringTable.getString(3927));
        register(9500, StringTable.getString(4080));
        register(9501, StringTable.getString(4081));
        register(9502, StringTable.getString(4082));
        register(9503, StringTable.getString(4008));

        register(9504, StringTable.getString(4083));
        register(9505, StringTable.getString(4084));
        register(9506, StringTable.getString(4085));
        register(9507, StringTable.getString(4086));
        register(9508, StringTable.getString(4087));

        // 9511 is not registered, so lookup(9511) returns null while 9510 and 9512 both return
        // strings.
        register(9509, StringTable.getString(4088));
        register(9510, StringTable.getString(4089));

        register(9512, StringTable.getString(4090));
        register(9513, StringTable.getString(4091));
        register(9514, StringTable.getString(4092));
        register(9515, StringTable.getString(3987));
        register(9516, StringTable.getString(3916));
        register(9517, StringTable.getString(4093));
        register(9518, StringTable.getString(4057));

        // This run starts at 9605; ids 9600 to 9604 and 9607 to 9619 return null.
        register(9605, StringTable.getString(3933));
        register(9606, StringTable.getString(4051));
        // A consecutive run from 9620 to 9648 follows; 9649 is absent, so lookup(9649) returns
        // null before the run resumes at 9650.
        register(9620, StringTable.getString(3925));
        register(9621, StringTable.getString(3955));
        register(9622, StringTable.getString(3935));
        register(9623, StringTable.getString(3916));
        register(9624, StringTable.getString(3916));
        register(9625, StringTable.getString(3919));
        register(9626, StringTable.getString(3923));
        register(9627, StringTable.getString(3925));
        register(9628, StringTable.getString(3927));
        register(9629, StringTable.getString(3929));
        register(9630, StringTable.getString(3951));
        register(9631, StringTable.getString(3960));
        register(9632, StringTable.getString(3962));
        register(9633, StringTable.getString(3964));
        register(9634, StringTable.getString(3916));
        register(9635, StringTable.getString(3933));
        register(9636, StringTable.getString(3935));
        register(9637, StringTable.getString(3923));
        register(9638, StringTable.getString(3938));
        register(9639, StringTable.getString(3942));
        register(9640, StringTable.getString(3966));

        register(9641, StringTable.getString(3960));
        register(9642, StringTable.getString(3935));
        register(9643, StringTable.getString(3944));
        register(9644, StringTable.getString(3946));
        register(9645, StringTable.getString(3935));
        register(9646, StringTable.getString(3916));
        register(9647, StringTable.getString(3925));
        register(9648, StringTable.getString(3951));
        register(9650, StringTable.getString(3923));
        register(9651, StringTable.getString(3951));
        register(9652, StringTable.getString(3935));
        register(9660, StringTable.getString(3974));
        register(9661, StringTable.getString(3976));
        register(9662, StringTable.getString(3955));
        // Each of these short runs starts at a multiple of ten (9670, 9680); between runs, such as
        // 9673 to 9679, lookup returns null.
        register(9670, StringTable.getString(3979));
        register(9671, StringTable.getString(3951));
        register(9672, StringTable.getString(3985));
        register(9680, StringTable.getString(3955));
        register(9681, StringTable.getString(3989));
        register(9682, StringTable.getString(3991));
        register(9683, StringTable.getString(3916));
        register(9684, StringTable.getString(3933));
        register(9685, StringTable.getString(3995));
        register(9686, StringTable.getString(3991));
        register(9687, StringTable.getString(3955));
        register(9688, StringTable.getString(3919));
        register(9689, StringTable.getString(3929));
        register(9690, StringTable.getString(3923));
        register(9691, StringTable.getString(4003));
        register(9692, StringTable.getString(4005));
        register(9693, StringTable.getString(4006));
        register(9694, StringTable.getString(4007));
        // Only 9712 and 9713 are registered between 9694 and 9922.
        register(9712, StringTable.getString(3923));
        register(9713, StringTable.getString(4041));
        // From here ids are sparse, mostly three apart (9922, 9925, 9928), so most ids in this
        // range return null.
        register(9922, StringTable.getString(4040));
        register(9925, StringTable.getString(4077));
        register(9928, StringTable.getString(4006));
        register(9931, StringTable.getString(4041));
        register(9934, StringTable.getString(4040));
        register(9935, StringTable.getString(3919));
        register(9936, StringTable.getString(4059));
        register(9940, StringTable.getString(4074));
        register(9943, StringTable.getString(3970));
        register(9946, StringTable.getString(4043));
        register(9949, StringTable.getString(4082));
        register(9952, StringTable.getString(4042));
        register(9954, StringTable.getString(3951));
        register(9955, StringTable.getString(3923));
        register(9958, StringTable.getString(3970));
        register(9961, StringTable.getString(3987));
        register(9964, StringTable.getString(3976));
        register(9967, StringTable.getString(3966));
        register(9971, StringTable.getString(3979));
        register(9976, StringTable.getString(4094));
        register(9977, StringTable.getString(4095));
        register(9978, StringTable.getString(4051));
        register(9987, StringTable.getString(3951));
        // The highest registered id; lookup with any larger value returns null.
        register(9989, StringTable.getString(4096));
    }


    /**
     * The private constructor keeps the class static-only; no instances are ever made.
     */
    private TextTable() {
    }

    /**
     * Delegates to HashMap.get after boxing the int, so any int is accepted and an unknown id
     * gives null rather than an exception; callers must check for null.
     */
    static String lookup(int id) {
        return entries.get(id);
    }

    /**
     * put replaces any earlier value for the same id, so a repeated id would keep only the later
     * string; in the block above each id is registered once.
     */
    private static void register(int id, String text) {
        entries.put(id, text);
    }
}
