package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps numeric ids to strings.
 */
final class TextTable {

    /**
     * Filled once in the static block and never changed after that, so lookup only reads.
     */
    private static final Map<Integer, String> entries = new HashMap<>();

    static {
        // Ids come in blocks. Several ids share the same string index, for example 9011 and 9028.
        register(9010, JarIntegrity.getString(3976));
        register(9011, JarIntegrity.getString(3946));
        register(9012, JarIntegrity.getString(4039));
        register(9013, JarIntegrity.getString(4040));
        register(9014, JarIntegrity.getString(4041));

        register(9020, JarIntegrity.getString(3925));
        register(9021, JarIntegrity.getString(3929));
        register(9022, JarIntegrity.getString(3916));
        register(9023, JarIntegrity.getString(3970));
        register(9024, JarIntegrity.getString(4042));
        register(9025, JarIntegrity.getString(3933));
        register(9026, JarIntegrity.getString(3923));
        register(9027, JarIntegrity.getString(4043));
        register(9028, JarIntegrity.getString(3946));

        register(9030, JarIntegrity.getString(4044));
        register(9031, JarIntegrity.getString(4045));
        register(9032, JarIntegrity.getString(4046));
        register(9033, JarIntegrity.getString(4047));
        register(9034, JarIntegrity.getString(4046));
        register(9035, JarIntegrity.getString(3923));
        register(9036, JarIntegrity.getString(4003));
        register(9037, JarIntegrity.getString(3935));
        register(9038, JarIntegrity.getString(4047));

        register(9040, JarIntegrity.getString(4048));
        register(9041, JarIntegrity.getString(4003));
        register(9042, JarIntegrity.getString(4049));
        register(9043, JarIntegrity.getString(4050));

        register(9050, JarIntegrity.getString(3942));
        register(9051, JarIntegrity.getString(3987));
        register(9052, JarIntegrity.getString(3933));
        register(9053, JarIntegrity.getString(4043));
        register(9054, JarIntegrity.getString(4051));

        register(9060, JarIntegrity.getString(4006));
        register(9061, JarIntegrity.getString(3916));
        register(9062, JarIntegrity.getString(4052));
        register(9063, JarIntegrity.getString(4006));
        register(9064, JarIntegrity.getString(4052));
        register(9065, JarIntegrity.getString(4053));
        register(9066, JarIntegrity.getString(4054));
        register(9067, JarIntegrity.getString(4055));
        register(9068, JarIntegrity.getString(4056));

        register(9070, JarIntegrity.getString(3970));
        register(9071, JarIntegrity.getString(3916));
        register(9072, JarIntegrity.getString(3916));

        register(9100, JarIntegrity.getString(3925));
        register(9101, JarIntegrity.getString(3923));
        register(9102, JarIntegrity.getString(3991));

        register(9110, JarIntegrity.getString(4057));
        register(9111, JarIntegrity.getString(4058));
        register(9112, JarIntegrity.getString(4059));

        register(9120, JarIntegrity.getString(4060));
        register(9121, JarIntegrity.getString(4061));
        register(9122, JarIntegrity.getString(4051));

        register(9130, JarIntegrity.getString(4062));
        register(9131, JarIntegrity.getString(3951));
        register(9132, JarIntegrity.getString(3970));
        // 9133 and 9134 are not registered, so lookup returns null for them.
        register(9135, JarIntegrity.getString(4063));
        register(9136, JarIntegrity.getString(4062));
        register(9137, JarIntegrity.getString(4050));
        register(9138, JarIntegrity.getString(4064));

        register(9140, JarIntegrity.getString(4065));
        register(9141, JarIntegrity.getString(4066));
        register(9142, JarIntegrity.getString(3989));
        register(9143, JarIntegrity.getString(4067));

        register(9150, JarIntegrity.getString(4063));
        register(9151, JarIntegrity.getString(4068));
        register(9152, JarIntegrity.getString(4064));
        register(9153, JarIntegrity.getString(4069));
        register(9154, JarIntegrity.getString(4070));

        register(9160, JarIntegrity.getString(4071));
        register(9161, JarIntegrity.getString(4072));
        register(9162, JarIntegrity.getString(4071));

        register(9200, JarIntegrity.getString(3951));
        register(9201, JarIntegrity.getString(3944));
        register(9202, JarIntegrity.getString(4073));
        register(9203, JarIntegrity.getString(3951));
        register(9204, JarIntegrity.getString(4073));
        register(9205, JarIntegrity.getString(4039));
        register(9206, JarIntegrity.getString(3923));
        register(9207, JarIntegrity.getString(4041));
        register(9208, JarIntegrity.getString(4043));
        register(9209, JarIntegrity.getString(3960));
        register(9210, JarIntegrity.getString(3951));
        register(9211, JarIntegrity.getString(4074));
        register(9212, JarIntegrity.getString(3985));

        register(9213, JarIntegrity.getString(4075));
        register(9214, JarIntegrity.getString(4076));
        register(9215, JarIntegrity.getString(4040));
        register(9216, JarIntegrity.getString(3933));
        register(9217, JarIntegrity.getString(3960));

        register(9218, JarIntegrity.getString(4077));
        register(9219, JarIntegrity.getString(4078));
        register(9220, JarIntegrity.getString(4078));
        register(9221, JarIntegrity.getString(3951));
        register(9222, JarIntegrity.getString(3933));
        register(9223, JarIntegrity.getString(3960));
        register(9224, JarIntegrity.getString(3916));

        register(9300, JarIntegrity.getString(4014));
        register(9301, JarIntegrity.getString(4015));
        register(9302, JarIntegrity.getString(4017));
        register(9303, JarIntegrity.getString(4018));

        register(9310, JarIntegrity.getString(4008));
        register(9311, JarIntegrity.getString(4010));
        register(9312, JarIntegrity.getString(3974));
        register(9313, JarIntegrity.getString(4010));

        register(9314, JarIntegrity.getString(4008));
        register(9400, JarIntegrity.getString(3966));
        register(9401, JarIntegrity.getString(3964));
        register(9402, JarIntegrity.getString(3962));
        register(9403, JarIntegrity.getString(4079));

        register(9404, JarIntegrity.getString(3927));
        register(9500, JarIntegrity.getString(4080));
        register(9501, JarIntegrity.getString(4081));
        register(9502, JarIntegrity.getString(4082));
        register(9503, JarIntegrity.getString(4008));

        register(9504, JarIntegrity.getString(4083));
        register(9505, JarIntegrity.getString(4084));
        register(9506, JarIntegrity.getString(4085));
        register(9507, JarIntegrity.getString(4086));
        register(9508, JarIntegrity.getString(4087));

        register(9509, JarIntegrity.getString(4088));
        register(9510, JarIntegrity.getString(4089));

        // 9511 is not registered.
        register(9512, JarIntegrity.getString(4090));
        register(9513, JarIntegrity.getString(4091));
        register(9514, JarIntegrity.getString(4092));
        register(9515, JarIntegrity.getString(3987));
        register(9516, JarIntegrity.getString(3916));
        register(9517, JarIntegrity.getString(4093));
        register(9518, JarIntegrity.getString(4057));

        register(9605, JarIntegrity.getString(3933));
        register(9606, JarIntegrity.getString(4051));
        register(9620, JarIntegrity.getString(3925));
        register(9621, JarIntegrity.getString(3955));
        register(9622, JarIntegrity.getString(3935));
        register(9623, JarIntegrity.getString(3916));
        register(9624, JarIntegrity.getString(3916));
        register(9625, JarIntegrity.getString(3919));
        register(9626, JarIntegrity.getString(3923));
        register(9627, JarIntegrity.getString(3925));
        register(9628, JarIntegrity.getString(3927));
        register(9629, JarIntegrity.getString(3929));
        register(9630, JarIntegrity.getString(3951));
        register(9631, JarIntegrity.getString(3960));
        register(9632, JarIntegrity.getString(3962));
        register(9633, JarIntegrity.getString(3964));
        register(9634, JarIntegrity.getString(3916));
        register(9635, JarIntegrity.getString(3933));
        register(9636, JarIntegrity.getString(3935));
        register(9637, JarIntegrity.getString(3923));
        register(9638, JarIntegrity.getString(3938));
        register(9639, JarIntegrity.getString(3942));
        register(9640, JarIntegrity.getString(3966));

        register(9641, JarIntegrity.getString(3960));
        register(9642, JarIntegrity.getString(3935));
        register(9643, JarIntegrity.getString(3944));
        register(9644, JarIntegrity.getString(3946));
        register(9645, JarIntegrity.getString(3935));
        register(9646, JarIntegrity.getString(3916));
        register(9647, JarIntegrity.getString(3925));
        register(9648, JarIntegrity.getString(3951));
        register(9650, JarIntegrity.getString(3923));
        register(9651, JarIntegrity.getString(3951));
        register(9652, JarIntegrity.getString(3935));
        register(9660, JarIntegrity.getString(3974));
        register(9661, JarIntegrity.getString(3976));
        register(9662, JarIntegrity.getString(3955));
        register(9670, JarIntegrity.getString(3979));
        register(9671, JarIntegrity.getString(3951));
        register(9672, JarIntegrity.getString(3985));
        register(9680, JarIntegrity.getString(3955));
        register(9681, JarIntegrity.getString(3989));
        register(9682, JarIntegrity.getString(3991));
        register(9683, JarIntegrity.getString(3916));
        register(9684, JarIntegrity.getString(3933));
        register(9685, JarIntegrity.getString(3995));
        register(9686, JarIntegrity.getString(3991));
        register(9687, JarIntegrity.getString(3955));
        register(9688, JarIntegrity.getString(3919));
        register(9689, JarIntegrity.getString(3929));
        register(9690, JarIntegrity.getString(3923));
        register(9691, JarIntegrity.getString(4003));
        register(9692, JarIntegrity.getString(4005));
        register(9693, JarIntegrity.getString(4006));
        register(9694, JarIntegrity.getString(4007));
        register(9712, JarIntegrity.getString(3923));
        register(9713, JarIntegrity.getString(4041));
        register(9922, JarIntegrity.getString(4040));
        register(9925, JarIntegrity.getString(4077));
        register(9928, JarIntegrity.getString(4006));
        register(9931, JarIntegrity.getString(4041));
        register(9934, JarIntegrity.getString(4040));
        register(9935, JarIntegrity.getString(3919));
        register(9936, JarIntegrity.getString(4059));
        register(9940, JarIntegrity.getString(4074));
        register(9943, JarIntegrity.getString(3970));
        register(9946, JarIntegrity.getString(4043));
        register(9949, JarIntegrity.getString(4082));
        register(9952, JarIntegrity.getString(4042));
        register(9954, JarIntegrity.getString(3951));
        register(9955, JarIntegrity.getString(3923));
        register(9958, JarIntegrity.getString(3970));
        register(9961, JarIntegrity.getString(3987));
        register(9964, JarIntegrity.getString(3976));
        register(9967, JarIntegrity.getString(3966));
        register(9971, JarIntegrity.getString(3979));
        register(9976, JarIntegrity.getString(4094));
        register(9977, JarIntegrity.getString(4095));
        register(9978, JarIntegrity.getString(4051));
        register(9987, JarIntegrity.getString(3951));
        register(9989, JarIntegrity.getString(4096));
    }


    private TextTable() {
    }

    /**
     * Returns null for any id not registered above.
     */
    static String lookup(int id) {
        return entries.get(id);
    }

    /**
     * A repeated id would replace the earlier entry. Every id in the table is distinct, so nothing
     * is overwritten.
     */
    private static void register(int id, String text) {
        entries.put(id, text);
    }
}
