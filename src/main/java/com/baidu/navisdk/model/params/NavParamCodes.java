/*
 * Declares int constants whose names repeat their own values, so a name carries no meaning beyond
 * its number. The values fall into five disjoint spans: 4097–4178, 4179–4401, 4402–4455, 4456–4622
 * and the single 7001. Most line groups take one value from each of the four lower spans, with
 * lone values from 4097–4122 set between them, so the file is ordered by group, not by value. No
 * two constants share a value, so search by value before adding one.
 */
package com.baidu.navisdk.model.params;

/**
 * Every field is public static final with a literal initializer, so it is a compile-time constant
 * that Java copies into calling classes; changing a value here reaches those callers only after
 * they are recompiled.
 */
public class NavParamCodes {

    /**
     * Within each span, values rise by one from one group to the next unless a value is skipped;
     * this group holds 4123, 4179, 4402 and 4456, and the next holds 4124, 4180, 4403 and 4457.
     */
    public static final int CODE_4123 = 4123;
    public static final int CODE_4179 = 4179;
    public static final int CODE_4402 = 4402;
    public static final int CODE_4456 = 4456;

    public static final int CODE_4124 = 4124;
    public static final int CODE_4180 = 4180;
    public static final int CODE_4403 = 4403;
    public static final int CODE_4457 = 4457;

    public static final int CODE_4125 = 4125;
    public static final int CODE_4181 = 4181;
    public static final int CODE_4404 = 4404;
    public static final int CODE_4458 = 4458;

    public static final int CODE_4126 = 4126;
    public static final int CODE_4182 = 4182;
    public static final int CODE_4405 = 4405;
    public static final int CODE_4459 = 4459;

    public static final int CODE_4127 = 4127;
    public static final int CODE_4183 = 4183;
    public static final int CODE_4406 = 4406;
    public static final int CODE_4460 = 4460;

    public static final int CODE_4128 = 4128;
    public static final int CODE_4184 = 4184;
    public static final int CODE_4407 = 4407;
    public static final int CODE_4461 = 4461;

    public static final int CODE_4129 = 4129;
    public static final int CODE_4185 = 4185;
    public static final int CODE_4408 = 4408;
    public static final int CODE_4462 = 4462;

    public static final int CODE_4130 = 4130;
    public static final int CODE_4186 = 4186;
    public static final int CODE_4409 = 4409;
    public static final int CODE_4463 = 4463;
    public static final int CODE_4131 = 4131;
    public static final int CODE_4187 = 4187;
    public static final int CODE_4410 = 4410;
    public static final int CODE_4464 = 4464;
    public static final int CODE_4132 = 4132;
    public static final int CODE_4188 = 4188;
    public static final int CODE_4411 = 4411;
    public static final int CODE_4465 = 4465;
    public static final int CODE_4133 = 4133;
    public static final int CODE_4189 = 4189;
    /**
     * 4412 has no constant, so the third span steps from 4411 to 4413 here while the other three
     * columns still rise by one.
     */
    public static final int CODE_4413 = 4413;
    public static final int CODE_4466 = 4466;

    public static final int CODE_4134 = 4134;
    public static final int CODE_4190 = 4190;
    public static final int CODE_4414 = 4414;
    public static final int CODE_4467 = 4467;

    public static final int CODE_4135 = 4135;
    public static final int CODE_4191 = 4191;
    public static final int CODE_4415 = 4415;
    public static final int CODE_4468 = 4468;

    public static final int CODE_4136 = 4136;
    public static final int CODE_4192 = 4192;
    public static final int CODE_4416 = 4416;
    public static final int CODE_4469 = 4469;

    public static final int CODE_4137 = 4137;
    /**
     * The second span skips 4193 to 4195, jumping from 4192 to 4196.
     */
    public static final int CODE_4196 = 4196;
    public static final int CODE_4417 = 4417;
    public static final int CODE_4470 = 4470;

    public static final int CODE_4138 = 4138;
    public static final int CODE_4197 = 4197;
    public static final int CODE_4418 = 4418;
    public static final int CODE_4471 = 4471;

    /**
     * The first span skips 4139 to 4141 here, going from 4138 to 4142, and the fourth goes from
     * 4471 to 4473 without 4472.
     */
    public static final int CODE_4142 = 4142;
    public static final int CODE_4198 = 4198;
    public static final int CODE_4419 = 4419;
    public static final int CODE_4473 = 4473;

    public static final int CODE_4143 = 4143;
    public static final int CODE_4199 = 4199;
    public static final int CODE_4420 = 4420;
    public static final int CODE_4474 = 4474;

    public static final int CODE_4144 = 4144;
    public static final int CODE_4200 = 4200;
    public static final int CODE_4421 = 4421;
    public static final int CODE_4475 = 4475;

    /**
     * 4145 is absent from the first span.
     */
    public static final int CODE_4146 = 4146;
    public static final int CODE_4201 = 4201;
    public static final int CODE_4422 = 4422;
    public static final int CODE_4476 = 4476;

    public static final int CODE_4147 = 4147;
    /**
     * 4202 is absent from the second span.
     */
    public static final int CODE_4203 = 4203;
    public static final int CODE_4423 = 4423;
    public static final int CODE_4477 = 4477;

    public static final int CODE_4148 = 4148;
    public static final int CODE_4204 = 4204;
    public static final int CODE_4424 = 4424;
    /**
     * 4478 is absent from the fourth span.
     */
    public static final int CODE_4479 = 4479;

    public static final int CODE_4149 = 4149;
    public static final int CODE_4205 = 4205;
    public static final int CODE_4425 = 4425;
    public static final int CODE_4480 = 4480;

    public static final int CODE_4150 = 4150;
    public static final int CODE_4206 = 4206;
    public static final int CODE_4426 = 4426;
    public static final int CODE_4481 = 4481;

    public static final int CODE_4151 = 4151;
    public static final int CODE_4207 = 4207;
    public static final int CODE_4427 = 4427;
    /**
     * The fourth span jumps here from 4481 to 4608; no value between them has a constant.
     */
    public static final int CODE_4608 = 4608;

    public static final int CODE_4152 = 4152;
    public static final int CODE_4208 = 4208;
    public static final int CODE_4428 = 4428;
    public static final int CODE_4609 = 4609;

    /**
     * Lone values begin here, one set before each following group; they rise by one through 4122
     * and end just below 4123, the first group's first value, so 4097–4178 forms one span with
     * gaps.
     */
    public static final int CODE_4097 = 4097;

    public static final int CODE_4153 = 4153;
    public static final int CODE_4209 = 4209;
    public static final int CODE_4429 = 4429;
    public static final int CODE_4610 = 4610;

    public static final int CODE_4098 = 4098;

    public static final int CODE_4154 = 4154;
    public static final int CODE_4210 = 4210;
    /**
     * 4430 is absent from the third span.
     */
    public static final int CODE_4431 = 4431;
    public static final int CODE_4611 = 4611;

    public static final int CODE_4099 = 4099;

    public static final int CODE_4155 = 4155;
    public static final int CODE_4211 = 4211;
    public static final int CODE_4432 = 4432;
    public static final int CODE_4612 = 4612;

    public static final int CODE_4100 = 4100;

    public static final int CODE_4156 = 4156;
    public static final int CODE_4212 = 4212;
    public static final int CODE_4433 = 4433;
    public static final int CODE_4613 = 4613;

    public static final int CODE_4101 = 4101;

    public static final int CODE_4157 = 4157;
    public static final int CODE_4213 = 4213;
    public static final int CODE_4434 = 4434;
    public static final int CODE_4614 = 4614;

    public static final int CODE_4102 = 4102;

    public static final int CODE_4158 = 4158;
    public static final int CODE_4214 = 4214;
    public static final int CODE_4435 = 4435;
    public static final int CODE_4615 = 4615;

    public static final int CODE_4103 = 4103;

    public static final int CODE_4159 = 4159;
    public static final int CODE_4215 = 4215;
    public static final int CODE_4436 = 4436;
    public static final int CODE_4616 = 4616;

    public static final int CODE_4104 = 4104;

    public static final int CODE_4160 = 4160;
    public static final int CODE_4216 = 4216;
    public static final int CODE_4437 = 4437;
    public static final int CODE_4617 = 4617;

    public static final int CODE_4105 = 4105;

    public static final int CODE_4161 = 4161;
    public static final int CODE_4217 = 4217;
    public static final int CODE_4438 = 4438;
    public static final int CODE_4618 = 4618;

    public static final int CODE_4106 = 4106;

    public static final int CODE_4162 = 4162;
    public static final int CODE_4218 = 4218;
    public static final int CODE_4439 = 4439;
    public static final int CODE_4619 = 4619;

    public static final int CODE_4107 = 4107;

    public static final int CODE_4163 = 4163;
    public static final int CODE_4219 = 4219;
    public static final int CODE_4440 = 4440;
    /**
     * 4620 is absent from the fourth span, and 4622 in the next group is its largest value.
     */
    public static final int CODE_4621 = 4621;

    public static final int CODE_4108 = 4108;

    public static final int CODE_4164 = 4164;
    /**
     * The second span jumps from 4219 to 4383 here, with no constant between them.
     */
    public static final int CODE_4383 = 4383;
    public static final int CODE_4441 = 4441;
    public static final int CODE_4622 = 4622;

    public static final int CODE_4109 = 4109;

    /**
     * From this group on there is no fourth value, so each group holds three constants.
     */
    public static final int CODE_4165 = 4165;
    public static final int CODE_4384 = 4384;
    public static final int CODE_4442 = 4442;

    /**
     * 7001 stands alone, far above every other value, which all lie between 4097 and 4622.
     */
    public static final int CODE_7001 = 7001;

    public static final int CODE_4110 = 4110;

    public static final int CODE_4166 = 4166;
    public static final int CODE_4385 = 4385;
    public static final int CODE_4443 = 4443;

    public static final int CODE_4111 = 4111;

    public static final int CODE_4167 = 4167;
    public static final int CODE_4386 = 4386;
    public static final int CODE_4444 = 4444;

    public static final int CODE_4112 = 4112;

    public static final int CODE_4168 = 4168;
    public static final int CODE_4387 = 4387;
    public static final int CODE_4445 = 4445;

    public static final int CODE_4113 = 4113;

    public static final int CODE_4169 = 4169;
    public static final int CODE_4388 = 4388;
    public static final int CODE_4446 = 4446;

    public static final int CODE_4114 = 4114;

    public static final int CODE_4170 = 4170;
    public static final int CODE_4389 = 4389;
    public static final int CODE_4447 = 4447;

    public static final int CODE_4115 = 4115;

    public static final int CODE_4171 = 4171;
    public static final int CODE_4390 = 4390;
    public static final int CODE_4448 = 4448;

    public static final int CODE_4116 = 4116;

    public static final int CODE_4172 = 4172;
    public static final int CODE_4391 = 4391;
    public static final int CODE_4449 = 4449;

    public static final int CODE_4117 = 4117;

    public static final int CODE_4173 = 4173;
    /**
     * 4392 to 4395 are absent from the second span, which moves from 4391 to 4396.
     */
    public static final int CODE_4396 = 4396;
    public static final int CODE_4450 = 4450;

    public static final int CODE_4118 = 4118;

    public static final int CODE_4174 = 4174;
    public static final int CODE_4397 = 4397;
    public static final int CODE_4451 = 4451;

    public static final int CODE_4119 = 4119;

    public static final int CODE_4175 = 4175;
    public static final int CODE_4398 = 4398;
    public static final int CODE_4452 = 4452;

    public static final int CODE_4120 = 4120;

    public static final int CODE_4176 = 4176;
    public static final int CODE_4399 = 4399;
    public static final int CODE_4453 = 4453;

    public static final int CODE_4121 = 4121;

    public static final int CODE_4177 = 4177;
    public static final int CODE_4400 = 4400;
    public static final int CODE_4454 = 4454;

    public static final int CODE_4122 = 4122;

    /**
     * The last group holds the largest value of three spans: 4178 for the first, 4401 for the
     * second and 4455 for the third.
     */
    public static final int CODE_4178 = 4178;
    public static final int CODE_4401 = 4401;
    public static final int CODE_4455 = 4455;
}
