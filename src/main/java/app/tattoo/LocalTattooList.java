/*
 * Builds a fixed, hard-coded catalogue of Tattoo entries in memory, without touching files, the
 * network or a database. The single static method builds a new list on every call and fills it by
 * calling Tattoo.createLocal once per entry, so the list's contents and order come entirely from
 * the argument tuples written below. Entries are grouped by the third argument. Within every
 * group, the three-argument calls come before the calls that pass false as a fourth argument. No
 * state is shared between calls, so a caller may modify the returned list without affecting what
 * later calls return.
 */
package app.tattoo;

import com.cyroren.tattoo.entity.Tattoo;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract although it has no abstract members; this only stops the class itself from
 * being instantiated, and it is used solely through its static method.
 */
public abstract class LocalTattooList {

	/**
	 * Returns a raw List, so elements come back typed as Object and callers must cast them to
	 * Tattoo. Each call builds a new list of 521 entries and invokes createLocal 521 times, so a
	 * caller that needs the list often has to keep its own copy. The list is mutable and ordered.
	 * Positions 0 to 105 hold the entries whose first argument runs from 421 to 526, and positions
	 * 106 to 520 hold first arguments 1 to 420, so list position and first argument do not line
	 * up.
	 */
	public static List getLocalTattoos() {
		// Uses double-brace initialization: an anonymous subclass of ArrayList whose instance
		// initializer performs the add calls during construction, so the list is fully populated
		// before it is returned. Because the enclosing method is static, the anonymous instance
		// captures no outer object. Its runtime class is that anonymous subclass rather than
		// ArrayList itself, which matters to any code that compares getClass() exactly.
		return new ArrayList() {
			{
				// Across the whole list the second argument is always 0 or 2, and the third
				// argument ranges from 1 to 10. This first group, with third argument 9, occupies
				// positions 0 to 53: 37 three-argument entries (421 to 457) followed by 17 entries
				// that pass false.
				add(Tattoo.createLocal(421, 0, 9));
				add(Tattoo.createLocal(422, 0, 9));
				add(Tattoo.createLocal(423, 0, 9));
				add(Tattoo.createLocal(424, 0, 9));
				add(Tattoo.createLocal(425, 2, 9));
				add(Tattoo.createLocal(426, 0, 9));
				add(Tattoo.createLocal(427, 2, 9));
				add(Tattoo.createLocal(428, 0, 9));
				add(Tattoo.createLocal(429, 0, 9));
				add(Tattoo.createLocal(430, 2, 9));
				add(Tattoo.createLocal(431, 0, 9));
				add(Tattoo.createLocal(432, 2, 9));
				add(Tattoo.createLocal(433, 0, 9));
				add(Tattoo.createLocal(434, 2, 9));
				add(Tattoo.createLocal(435, 0, 9));
				add(Tattoo.createLocal(436, 2, 9));
				add(Tattoo.createLocal(437, 0, 9));
				add(Tattoo.createLocal(438, 0, 9));
				add(Tattoo.createLocal(439, 0, 9));
				add(Tattoo.createLocal(440, 0, 9));
				add(Tattoo.createLocal(441, 0, 9));
				add(Tattoo.createLocal(442, 0, 9));
				add(Tattoo.createLocal(443, 0, 9));
				add(Tattoo.createLocal(444, 2, 9));
				add(Tattoo.createLocal(445, 0, 9));
				add(Tattoo.createLocal(446, 2, 9));
				add(Tattoo.createLocal(447, 0, 9));
				add(Tattoo.createLocal(448, 0, 9));
				add(Tattoo.createLocal(449, 2, 9));
				add(Tattoo.createLocal(450, 0, 9));
				add(Tattoo.createLocal(451, 2, 9));
				add(Tattoo.createLocal(452, 0, 9));
				add(Tattoo.createLocal(453, 2, 9));
				add(Tattoo.createLocal(454, 0, 9));
				add(Tattoo.createLocal(455, 2, 9));
				add(Tattoo.createLocal(456, 0, 9));
				add(Tattoo.createLocal(457, 0, 9));
				// From here to 474 every call passes false as a fourth argument; these fill
				// positions 37 to 53. No call anywhere passes true. Every group repeats the same
				// split, three-argument calls first and false calls second, so a new entry belongs
				// on the matching side of its group's split.
				add(Tattoo.createLocal(458, 0, 9, false));
				add(Tattoo.createLocal(459, 0, 9, false));
				add(Tattoo.createLocal(460, 0, 9, false));
				add(Tattoo.createLocal(461, 0, 9, false));
				add(Tattoo.createLocal(462, 0, 9, false));
				add(Tattoo.createLocal(463, 2, 9, false));
				add(Tattoo.createLocal(464, 0, 9, false));
				add(Tattoo.createLocal(465, 2, 9, false));
				add(Tattoo.createLocal(466, 0, 9, false));
				add(Tattoo.createLocal(467, 0, 9, false));
				add(Tattoo.createLocal(468, 2, 9, false));
				add(Tattoo.createLocal(469, 0, 9, false));
				add(Tattoo.createLocal(470, 2, 9, false));
				add(Tattoo.createLocal(471, 0, 9, false));
				add(Tattoo.createLocal(472, 2, 9, false));
				add(Tattoo.createLocal(473, 0, 9, false));
				add(Tattoo.createLocal(474, 2, 9, false));
				// Group with third argument 10, positions 54 to 105: 36 three-argument entries for
				// 475 to 510, then 16 false entries for 511 to 526. These are the highest first
				// arguments in the list, yet they sit near the front because the groups for 9 and
				// 10 are placed before group 1.
				add(Tattoo.createLocal(475, 0, 10));
				add(Tattoo.createLocal(476, 0, 10));
				add(Tattoo.createLocal(477, 0, 10));
				add(Tattoo.createLocal(478, 0, 10));
				add(Tattoo.createLocal(479, 0, 10));
				add(Tattoo.createLocal(480, 2, 10));
				add(Tattoo.createLocal(481, 0, 10));
				add(Tattoo.createLocal(482, 2, 10));
				add(Tattoo.createLocal(483, 0, 10));
				add(Tattoo.createLocal(484, 2, 10));
				add(Tattoo.createLocal(485, 0, 10));
				add(Tattoo.createLocal(486, 2, 10));
				add(Tattoo.createLocal(487, 0, 10));
				add(Tattoo.createLocal(488, 2, 10));
				add(Tattoo.createLocal(489, 0, 10));
				add(Tattoo.createLocal(490, 0, 10));
				add(Tattoo.createLocal(491, 0, 10));
				add(Tattoo.createLocal(492, 0, 10));
				add(Tattoo.createLocal(493, 0, 10));
				add(Tattoo.createLocal(494, 0, 10));
				add(Tattoo.createLocal(495, 0, 10));
				add(Tattoo.createLocal(496, 0, 10));
				add(Tattoo.createLocal(497, 2, 10));
				add(Tattoo.createLocal(498, 0, 10));
				add(Tattoo.createLocal(499, 2, 10));
				add(Tattoo.createLocal(500, 0, 10));
				add(Tattoo.createLocal(501, 2, 10));
				add(Tattoo.createLocal(502, 0, 10));
				add(Tattoo.createLocal(503, 2, 10));
				add(Tattoo.createLocal(504, 0, 10));
				add(Tattoo.createLocal(505, 2, 10));
				add(Tattoo.createLocal(506, 0, 10));
				add(Tattoo.createLocal(507, 0, 10));
				add(Tattoo.createLocal(508, 0, 10));
				add(Tattoo.createLocal(509, 0, 10));
				add(Tattoo.createLocal(510, 0, 10));
				// The false entries for group 10 start at position 90 (54 + 36) and end at 105,
				// the last slot before the run that begins at 1.
				add(Tattoo.createLocal(511, 0, 10, false));
				add(Tattoo.createLocal(512, 0, 10, false));
				add(Tattoo.createLocal(513, 0, 10, false));
				add(Tattoo.createLocal(514, 2, 10, false));
				add(Tattoo.createLocal(515, 0, 10, false));
				add(Tattoo.createLocal(516, 2, 10, false));
				add(Tattoo.createLocal(517, 0, 10, false));
				add(Tattoo.createLocal(518, 2, 10, false));
				add(Tattoo.createLocal(519, 0, 10, false));
				add(Tattoo.createLocal(520, 2, 10, false));
				add(Tattoo.createLocal(521, 0, 10, false));
				add(Tattoo.createLocal(522, 2, 10, false));
				add(Tattoo.createLocal(523, 0, 10, false));
				add(Tattoo.createLocal(524, 0, 10, false));
				add(Tattoo.createLocal(525, 0, 10, false));
				add(Tattoo.createLocal(526, 0, 10, false));
				// Group with third argument 1 starts at position 106, right after the 106 entries
				// of groups 9 and 10. From here on the first argument rises along with the third
				// argument, so groups 1 through 8 cover 1 to 420 in ascending order. This group
				// opens with 51 three-argument entries, 1 to 51.
				add(Tattoo.createLocal(1, 0, 1));
				add(Tattoo.createLocal(2, 0, 1));
				add(Tattoo.createLocal(3, 0, 1));
				add(Tattoo.createLocal(4, 0, 1));
				add(Tattoo.createLocal(5, 0, 1));
				add(Tattoo.createLocal(6, 0, 1));
				add(Tattoo.createLocal(7, 0, 1));
				add(Tattoo.createLocal(8, 0, 1));
				add(Tattoo.createLocal(9, 0, 1));
				add(Tattoo.createLocal(10, 0, 1));
				add(Tattoo.createLocal(11, 2, 1));
				add(Tattoo.createLocal(12, 0, 1));
				add(Tattoo.createLocal(13, 0, 1));
				add(Tattoo.createLocal(14, 0, 1));
				add(Tattoo.createLocal(15, 0, 1));
				add(Tattoo.createLocal(16, 0, 1));
				add(Tattoo.createLocal(17, 2, 1));
				add(Tattoo.createLocal(18, 0, 1));
				add(Tattoo.createLocal(19, 2, 1));
				add(Tattoo.createLocal(20, 0, 1));
				add(Tattoo.createLocal(21, 0, 1));
				add(Tattoo.createLocal(22, 0, 1));
				add(Tattoo.createLocal(23, 0, 1));
				add(Tattoo.createLocal(24, 2, 1));
				add(Tattoo.createLocal(25, 2, 1));
				add(Tattoo.createLocal(26, 0, 1));
				add(Tattoo.createLocal(27, 2, 1));
				add(Tattoo.createLocal(28, 0, 1));
				add(Tattoo.createLocal(29, 2, 1));
				add(Tattoo.createLocal(30, 0, 1));
				add(Tattoo.createLocal(31, 2, 1));
				add(Tattoo.createLocal(32, 0, 1));
				add(Tattoo.createLocal(33, 0, 1));
				add(Tattoo.createLocal(34, 0, 1));
				add(Tattoo.createLocal(35, 0, 1));
				add(Tattoo.createLocal(36, 2, 1));
				add(Tattoo.createLocal(37, 0, 1));
				add(Tattoo.createLocal(38, 2, 1));
				add(Tattoo.createLocal(39, 0, 1));
				add(Tattoo.createLocal(40, 2, 1));
				add(Tattoo.createLocal(41, 0, 1));
				add(Tattoo.createLocal(42, 2, 1));
				add(Tattoo.createLocal(43, 0, 1));
				add(Tattoo.createLocal(44, 0, 1));
				add(Tattoo.createLocal(45, 2, 1));
				add(Tattoo.createLocal(46, 0, 1));
				add(Tattoo.createLocal(47, 0, 1));
				add(Tattoo.createLocal(48, 2, 1));
				add(Tattoo.createLocal(49, 0, 1));
				add(Tattoo.createLocal(50, 0, 1));
				add(Tattoo.createLocal(51, 2, 1));
				// 29 false entries for 52 to 80, occupying positions 157 to 185 (106 + 51 = 157).
				add(Tattoo.createLocal(52, 0, 1, false));
				add(Tattoo.createLocal(53, 2, 1, false));
				add(Tattoo.createLocal(54, 0, 1, false));
				add(Tattoo.createLocal(55, 2, 1, false));
				add(Tattoo.createLocal(56, 0, 1, false));
				add(Tattoo.createLocal(57, 2, 1, false));
				add(Tattoo.createLocal(58, 0, 1, false));
				add(Tattoo.createLocal(59, 0, 1, false));
				add(Tattoo.createLocal(60, 2, 1, false));
				add(Tattoo.createLocal(61, 0, 1, false));
				add(Tattoo.createLocal(62, 2, 1, false));
				add(Tattoo.createLocal(63, 0, 1, false));
				add(Tattoo.createLocal(64, 2, 1, false));
				add(Tattoo.createLocal(65, 0, 1, false));
				add(Tattoo.createLocal(66, 2, 1, false));
				add(Tattoo.createLocal(67, 0, 1, false));
				add(Tattoo.createLocal(68, 2, 1, false));
				add(Tattoo.createLocal(69, 0, 1, false));
				add(Tattoo.createLocal(70, 0, 1, false));
				add(Tattoo.createLocal(71, 2, 1, false));
				add(Tattoo.createLocal(72, 0, 1, false));
				add(Tattoo.createLocal(73, 0, 1, false));
				add(Tattoo.createLocal(74, 0, 1, false));
				add(Tattoo.createLocal(75, 2, 1, false));
				add(Tattoo.createLocal(76, 0, 1, false));
				add(Tattoo.createLocal(77, 0, 1, false));
				add(Tattoo.createLocal(78, 0, 1, false));
				add(Tattoo.createLocal(79, 2, 1, false));
				add(Tattoo.createLocal(80, 0, 1, false));
				// Group with third argument 2 begins at position 186 and holds 63 entries in
				// total. The first argument jumps from 98 to 101 in this run, so 99 and 100 have
				// no entry, and code that looks entries up by first argument cannot assume a
				// contiguous range.
				add(Tattoo.createLocal(81, 0, 2));
				add(Tattoo.createLocal(82, 0, 2));
				add(Tattoo.createLocal(83, 0, 2));
				add(Tattoo.createLocal(84, 0, 2));
				add(Tattoo.createLocal(85, 0, 2));
				add(Tattoo.createLocal(86, 0, 2));
				add(Tattoo.createLocal(87, 2, 2));
				add(Tattoo.createLocal(88, 0, 2));
				add(Tattoo.createLocal(89, 0, 2));
				add(Tattoo.createLocal(90, 0, 2));
				add(Tattoo.createLocal(91, 0, 2));
				add(Tattoo.createLocal(92, 0, 2));
				add(Tattoo.createLocal(93, 2, 2));
				add(Tattoo.createLocal(94, 0, 2));
				add(Tattoo.createLocal(95, 0, 2));
				add(Tattoo.createLocal(96, 0, 2));
				add(Tattoo.createLocal(97, 0, 2));
				add(Tattoo.createLocal(98, 0, 2));
				// Resumes at 101; the 33 three-argument entries of this group run up to 115,
				// ending at position 218.
				add(Tattoo.createLocal(101, 0, 2));
				add(Tattoo.createLocal(102, 0, 2));
				add(Tattoo.createLocal(103, 2, 2));
				add(Tattoo.createLocal(104, 0, 2));
				add(Tattoo.createLocal(105, 2, 2));
				add(Tattoo.createLocal(106, 0, 2));
				add(Tattoo.createLocal(107, 2, 2));
				add(Tattoo.createLocal(108, 0, 2));
				add(Tattoo.createLocal(109, 2, 2));
				add(Tattoo.createLocal(110, 0, 2));
				add(Tattoo.createLocal(111, 2, 2));
				add(Tattoo.createLocal(112, 0, 2));
				add(Tattoo.createLocal(113, 0, 2));
				add(Tattoo.createLocal(114, 2, 2));
				add(Tattoo.createLocal(115, 0, 2));
				// 30 false entries, 116 to 145, at positions 219 to 248 (186 + 33 = 219).
				add(Tattoo.createLocal(116, 2, 2, false));
				add(Tattoo.createLocal(117, 0, 2, false));
				add(Tattoo.createLocal(118, 2, 2, false));
				add(Tattoo.createLocal(119, 0, 2, false));
				add(Tattoo.createLocal(120, 2, 2, false));
				add(Tattoo.createLocal(121, 0, 2, false));
				add(Tattoo.createLocal(122, 2, 2, false));
				add(Tattoo.createLocal(123, 0, 2, false));
				add(Tattoo.createLocal(124, 0, 2, false));
				add(Tattoo.createLocal(125, 2, 2, false));
				add(Tattoo.createLocal(126, 0, 2, false));
				add(Tattoo.createLocal(127, 2, 2, false));
				add(Tattoo.createLocal(128, 0, 2, false));
				add(Tattoo.createLocal(129, 2, 2, false));
				add(Tattoo.createLocal(130, 0, 2, false));
				add(Tattoo.createLocal(131, 2, 2, false));
				add(Tattoo.createLocal(132, 0, 2, false));
				add(Tattoo.createLocal(133, 2, 2, false));
				add(Tattoo.createLocal(134, 0, 2, false));
				add(Tattoo.createLocal(135, 0, 2, false));
				add(Tattoo.createLocal(136, 2, 2, false));
				add(Tattoo.createLocal(137, 0, 2, false));
				add(Tattoo.createLocal(138, 2, 2, false));
				add(Tattoo.createLocal(139, 0, 2, false));
				add(Tattoo.createLocal(140, 2, 2, false));
				add(Tattoo.createLocal(141, 0, 2, false));
				add(Tattoo.createLocal(142, 2, 2, false));
				add(Tattoo.createLocal(143, 0, 2, false));
				add(Tattoo.createLocal(144, 0, 2, false));
				add(Tattoo.createLocal(145, 0, 2, false));
				// Group with third argument 3 starts at 147, since no call uses 146. It covers
				// positions 249 to 288, beginning with 26 three-argument entries for 147 to 172.
				add(Tattoo.createLocal(147, 0, 3));
				add(Tattoo.createLocal(148, 0, 3));
				add(Tattoo.createLocal(149, 0, 3));
				add(Tattoo.createLocal(150, 0, 3));
				add(Tattoo.createLocal(151, 0, 3));
				add(Tattoo.createLocal(152, 0, 3));
				add(Tattoo.createLocal(153, 0, 3));
				add(Tattoo.createLocal(154, 0, 3));
				add(Tattoo.createLocal(155, 0, 3));
				add(Tattoo.createLocal(156, 0, 3));
				add(Tattoo.createLocal(157, 0, 3));
				add(Tattoo.createLocal(158, 0, 3));
				add(Tattoo.createLocal(159, 0, 3));
				add(Tattoo.createLocal(160, 0, 3));
				add(Tattoo.createLocal(161, 2, 3));
				add(Tattoo.createLocal(162, 0, 3));
				add(Tattoo.createLocal(163, 2, 3));
				add(Tattoo.createLocal(164, 0, 3));
				add(Tattoo.createLocal(165, 2, 3));
				add(Tattoo.createLocal(166, 0, 3));
				add(Tattoo.createLocal(167, 2, 3));
				add(Tattoo.createLocal(168, 2, 3));
				add(Tattoo.createLocal(169, 2, 3));
				add(Tattoo.createLocal(170, 0, 3));
				add(Tattoo.createLocal(171, 0, 3));
				add(Tattoo.createLocal(172, 2, 3));
				// 14 false entries, 173 to 186, at positions 275 to 288 (249 + 26 = 275).
				add(Tattoo.createLocal(173, 0, 3, false));
				add(Tattoo.createLocal(174, 2, 3, false));
				add(Tattoo.createLocal(175, 0, 3, false));
				add(Tattoo.createLocal(176, 2, 3, false));
				add(Tattoo.createLocal(177, 0, 3, false));
				add(Tattoo.createLocal(178, 0, 3, false));
				add(Tattoo.createLocal(179, 2, 3, false));
				add(Tattoo.createLocal(180, 2, 3, false));
				add(Tattoo.createLocal(181, 0, 3, false));
				add(Tattoo.createLocal(182, 0, 3, false));
				add(Tattoo.createLocal(183, 2, 3, false));
				add(Tattoo.createLocal(184, 0, 3, false));
				add(Tattoo.createLocal(185, 0, 3, false));
				add(Tattoo.createLocal(186, 2, 3, false));
				// Group with third argument 4, positions 289 to 327: 24 three-argument entries for
				// 187 to 210.
				add(Tattoo.createLocal(187, 0, 4));
				add(Tattoo.createLocal(188, 0, 4));
				add(Tattoo.createLocal(189, 0, 4));
				add(Tattoo.createLocal(190, 0, 4));
				add(Tattoo.createLocal(191, 0, 4));
				add(Tattoo.createLocal(192, 0, 4));
				add(Tattoo.createLocal(193, 2, 4));
				add(Tattoo.createLocal(194, 2, 4));
				add(Tattoo.createLocal(195, 0, 4));
				add(Tattoo.createLocal(196, 0, 4));
				add(Tattoo.createLocal(197, 0, 4));
				add(Tattoo.createLocal(198, 2, 4));
				add(Tattoo.createLocal(199, 2, 4));
				add(Tattoo.createLocal(200, 0, 4));
				add(Tattoo.createLocal(201, 2, 4));
				add(Tattoo.createLocal(202, 0, 4));
				add(Tattoo.createLocal(203, 0, 4));
				add(Tattoo.createLocal(204, 0, 4));
				add(Tattoo.createLocal(205, 2, 4));
				add(Tattoo.createLocal(206, 2, 4));
				add(Tattoo.createLocal(207, 2, 4));
				add(Tattoo.createLocal(208, 2, 4));
				add(Tattoo.createLocal(209, 0, 4));
				add(Tattoo.createLocal(210, 0, 4));
				// 15 false entries at positions 313 to 327 (289 + 24 = 313). The run goes from 211
				// to 226, with no call for 225.
				add(Tattoo.createLocal(211, 0, 4, false));
				add(Tattoo.createLocal(212, 0, 4, false));
				add(Tattoo.createLocal(213, 0, 4, false));
				add(Tattoo.createLocal(214, 2, 4, false));
				add(Tattoo.createLocal(215, 2, 4, false));
				add(Tattoo.createLocal(216, 0, 4, false));
				add(Tattoo.createLocal(217, 0, 4, false));
				add(Tattoo.createLocal(218, 0, 4, false));
				add(Tattoo.createLocal(219, 0, 4, false));
				add(Tattoo.createLocal(220, 0, 4, false));
				add(Tattoo.createLocal(221, 2, 4, false));
				add(Tattoo.createLocal(222, 2, 4, false));
				add(Tattoo.createLocal(223, 0, 4, false));
				add(Tattoo.createLocal(224, 0, 4, false));
				add(Tattoo.createLocal(226, 0, 4, false));
				// Group with third argument 5, the smallest group with 30 entries, at positions
				// 328 to 357: 19 three-argument entries for 227 to 245.
				add(Tattoo.createLocal(227, 0, 5));
				add(Tattoo.createLocal(228, 0, 5));
				add(Tattoo.createLocal(229, 0, 5));
				add(Tattoo.createLocal(230, 0, 5));
				add(Tattoo.createLocal(231, 0, 5));
				add(Tattoo.createLocal(232, 0, 5));
				add(Tattoo.createLocal(233, 0, 5));
				add(Tattoo.createLocal(234, 0, 5));
				add(Tattoo.createLocal(235, 2, 5));
				add(Tattoo.createLocal(236, 0, 5));
				add(Tattoo.createLocal(237, 2, 5));
				add(Tattoo.createLocal(238, 0, 5));
				add(Tattoo.createLocal(239, 2, 5));
				add(Tattoo.createLocal(240, 0, 5));
				add(Tattoo.createLocal(241, 0, 5));
				add(Tattoo.createLocal(242, 2, 5));
				add(Tattoo.createLocal(243, 0, 5));
				add(Tattoo.createLocal(244, 2, 5));
				add(Tattoo.createLocal(245, 0, 5));
				// 11 false entries, 246 to 256, at positions 347 to 357 (328 + 19 = 347).
				add(Tattoo.createLocal(246, 2, 5, false));
				add(Tattoo.createLocal(247, 0, 5, false));
				add(Tattoo.createLocal(248, 0, 5, false));
				add(Tattoo.createLocal(249, 2, 5, false));
				add(Tattoo.createLocal(250, 0, 5, false));
				add(Tattoo.createLocal(251, 2, 5, false));
				add(Tattoo.createLocal(252, 0, 5, false));
				add(Tattoo.createLocal(253, 2, 5, false));
				add(Tattoo.createLocal(254, 0, 5, false));
				add(Tattoo.createLocal(255, 0, 5, false));
				add(Tattoo.createLocal(256, 2, 5, false));
				// Group with third argument 6, positions 358 to 389: 21 three-argument entries for
				// 257 to 277.
				add(Tattoo.createLocal(257, 0, 6));
				add(Tattoo.createLocal(258, 0, 6));
				add(Tattoo.createLocal(259, 0, 6));
				add(Tattoo.createLocal(260, 0, 6));
				add(Tattoo.createLocal(261, 0, 6));
				add(Tattoo.createLocal(262, 0, 6));
				add(Tattoo.createLocal(263, 0, 6));
				add(Tattoo.createLocal(264, 2, 6));
				add(Tattoo.createLocal(265, 0, 6));
				add(Tattoo.createLocal(266, 2, 6));
				add(Tattoo.createLocal(267, 0, 6));
				add(Tattoo.createLocal(268, 2, 6));
				add(Tattoo.createLocal(269, 0, 6));
				add(Tattoo.createLocal(270, 0, 6));
				add(Tattoo.createLocal(271, 2, 6));
				add(Tattoo.createLocal(272, 0, 6));
				add(Tattoo.createLocal(273, 2, 6));
				add(Tattoo.createLocal(274, 0, 6));
				add(Tattoo.createLocal(275, 2, 6));
				add(Tattoo.createLocal(276, 0, 6));
				add(Tattoo.createLocal(277, 0, 6));
				// 11 false entries, 278 to 288, at positions 379 to 389 (358 + 21 = 379).
				add(Tattoo.createLocal(278, 2, 6, false));
				add(Tattoo.createLocal(279, 0, 6, false));
				add(Tattoo.createLocal(280, 2, 6, false));
				add(Tattoo.createLocal(281, 0, 6, false));
				add(Tattoo.createLocal(282, 2, 6, false));
				add(Tattoo.createLocal(283, 0, 6, false));
				add(Tattoo.createLocal(284, 0, 6, false));
				add(Tattoo.createLocal(285, 2, 6, false));
				add(Tattoo.createLocal(286, 0, 6, false));
				add(Tattoo.createLocal(287, 2, 6, false));
				add(Tattoo.createLocal(288, 0, 6, false));
				// Group with third argument 7, 66 entries at positions 390 to 455: 42
				// three-argument entries for 289 to 330.
				add(Tattoo.createLocal(289, 0, 7));
				add(Tattoo.createLocal(290, 0, 7));
				add(Tattoo.createLocal(291, 0, 7));
				add(Tattoo.createLocal(292, 0, 7));
				add(Tattoo.createLocal(293, 0, 7));
				add(Tattoo.createLocal(294, 0, 7));
				add(Tattoo.createLocal(295, 0, 7));
				add(Tattoo.createLocal(296, 0, 7));
				add(Tattoo.createLocal(297, 0, 7));
				add(Tattoo.createLocal(298, 0, 7));
				add(Tattoo.createLocal(299, 0, 7));
				add(Tattoo.createLocal(300, 0, 7));
				add(Tattoo.createLocal(301, 2, 7));
				add(Tattoo.createLocal(302, 0, 7));
				add(Tattoo.createLocal(303, 2, 7));
				add(Tattoo.createLocal(304, 0, 7));
				add(Tattoo.createLocal(305, 2, 7));
				add(Tattoo.createLocal(306, 0, 7));
				add(Tattoo.createLocal(307, 0, 7));
				add(Tattoo.createLocal(308, 2, 7));
				add(Tattoo.createLocal(309, 0, 7));
				add(Tattoo.createLocal(310, 2, 7));
				add(Tattoo.createLocal(311, 0, 7));
				add(Tattoo.createLocal(312, 0, 7));
				add(Tattoo.createLocal(313, 0, 7));
				add(Tattoo.createLocal(314, 0, 7));
				add(Tattoo.createLocal(315, 0, 7));
				add(Tattoo.createLocal(316, 0, 7));
				add(Tattoo.createLocal(317, 0, 7));
				add(Tattoo.createLocal(318, 0, 7));
				add(Tattoo.createLocal(319, 2, 7));
				add(Tattoo.createLocal(320, 0, 7));
				add(Tattoo.createLocal(321, 2, 7));
				add(Tattoo.createLocal(322, 0, 7));
				add(Tattoo.createLocal(323, 2, 7));
				add(Tattoo.createLocal(324, 0, 7));
				add(Tattoo.createLocal(325, 0, 7));
				add(Tattoo.createLocal(326, 2, 7));
				add(Tattoo.createLocal(327, 0, 7));
				add(Tattoo.createLocal(328, 2, 7));
				add(Tattoo.createLocal(329, 0, 7));
				add(Tattoo.createLocal(330, 2, 7));
				// 24 false entries, 331 to 354, at positions 432 to 455 (390 + 42 = 432).
				add(Tattoo.createLocal(331, 0, 7, false));
				add(Tattoo.createLocal(332, 2, 7, false));
				add(Tattoo.createLocal(333, 0, 7, false));
				add(Tattoo.createLocal(334, 2, 7, false));
				add(Tattoo.createLocal(335, 0, 7, false));
				add(Tattoo.createLocal(336, 0, 7, false));
				add(Tattoo.createLocal(337, 2, 7, false));
				add(Tattoo.createLocal(338, 0, 7, false));
				add(Tattoo.createLocal(339, 2, 7, false));
				add(Tattoo.createLocal(340, 0, 7, false));
				add(Tattoo.createLocal(341, 2, 7, false));
				add(Tattoo.createLocal(342, 0, 7, false));
				add(Tattoo.createLocal(343, 0, 7, false));
				add(Tattoo.createLocal(344, 2, 7, false));
				add(Tattoo.createLocal(345, 0, 7, false));
				add(Tattoo.createLocal(346, 2, 7, false));
				add(Tattoo.createLocal(347, 0, 7, false));
				add(Tattoo.createLocal(348, 2, 7, false));
				add(Tattoo.createLocal(349, 0, 7, false));
				add(Tattoo.createLocal(350, 2, 7, false));
				add(Tattoo.createLocal(351, 0, 7, false));
				add(Tattoo.createLocal(352, 2, 7, false));
				add(Tattoo.createLocal(353, 0, 7, false));
				add(Tattoo.createLocal(354, 0, 7, false));
				// Group with third argument 8, the last group in the list, at positions 456 to
				// 520: 42 three-argument entries for 355 to 396.
				add(Tattoo.createLocal(355, 0, 8));
				add(Tattoo.createLocal(356, 0, 8));
				add(Tattoo.createLocal(357, 0, 8));
				add(Tattoo.createLocal(358, 0, 8));
				add(Tattoo.createLocal(359, 0, 8));
				add(Tattoo.createLocal(360, 0, 8));
				add(Tattoo.createLocal(361, 0, 8));
				add(Tattoo.createLocal(362, 0, 8));
				add(Tattoo.createLocal(363, 0, 8));
				add(Tattoo.createLocal(364, 0, 8));
				add(Tattoo.createLocal(365, 2, 8));
				add(Tattoo.createLocal(366, 0, 8));
				add(Tattoo.createLocal(367, 0, 8));
				add(Tattoo.createLocal(368, 2, 8));
				add(Tattoo.createLocal(369, 0, 8));
				add(Tattoo.createLocal(370, 0, 8));
				add(Tattoo.createLocal(371, 0, 8));
				add(Tattoo.createLocal(372, 2, 8));
				add(Tattoo.createLocal(373, 0, 8));
				add(Tattoo.createLocal(374, 2, 8));
				add(Tattoo.createLocal(375, 0, 8));
				add(Tattoo.createLocal(376, 0, 8));
				add(Tattoo.createLocal(377, 0, 8));
				add(Tattoo.createLocal(378, 0, 8));
				add(Tattoo.createLocal(379, 0, 8));
				add(Tattoo.createLocal(380, 2, 8));
				add(Tattoo.createLocal(381, 2, 8));
				add(Tattoo.createLocal(382, 0, 8));
				add(Tattoo.createLocal(383, 2, 8));
				add(Tattoo.createLocal(384, 0, 8));
				add(Tattoo.createLocal(385, 2, 8));
				add(Tattoo.createLocal(386, 0, 8));
				add(Tattoo.createLocal(387, 0, 8));
				add(Tattoo.createLocal(388, 2, 8));
				add(Tattoo.createLocal(389, 0, 8));
				add(Tattoo.createLocal(390, 0, 8));
				add(Tattoo.createLocal(391, 0, 8));
				add(Tattoo.createLocal(392, 0, 8));
				add(Tattoo.createLocal(393, 2, 8));
				add(Tattoo.createLocal(394, 2, 8));
				add(Tattoo.createLocal(395, 0, 8));
				add(Tattoo.createLocal(396, 2, 8));
				// 23 false entries, running from 397 to 420, at positions 498 to 520 (456 + 42 =
				// 498). The blank lines inside this run have no effect on order or contents.
				add(Tattoo.createLocal(397, 0, 8, false));
				add(Tattoo.createLocal(398, 2, 8, false));
				add(Tattoo.createLocal(399, 0, 8, false));
				add(Tattoo.createLocal(400, 0, 8, false));
				add(Tattoo.createLocal(401, 2, 8, false));
				add(Tattoo.createLocal(402, 0, 8, false));
				add(Tattoo.createLocal(403, 2, 8, false));
				add(Tattoo.createLocal(404, 0, 8, false));
				add(Tattoo.createLocal(405, 0, 8, false));
				add(Tattoo.createLocal(406, 2, 8, false));

				add(Tattoo.createLocal(407, 2, 8, false));
				add(Tattoo.createLocal(408, 0, 8, false));
				add(Tattoo.createLocal(409, 0, 8, false));
				add(Tattoo.createLocal(410, 0, 8, false));

				add(Tattoo.createLocal(411, 2, 8, false));
				add(Tattoo.createLocal(412, 0, 8, false));

				add(Tattoo.createLocal(413, 2, 8, false));
				add(Tattoo.createLocal(414, 2, 8, false));
				add(Tattoo.createLocal(415, 0, 8, false));

				// The first argument skips from 415 to 417, so 416 has no entry. The final add,
				// for 420, lands at position 520, which gives the returned list a size of 521.
				// That is the 526 values from 1 to 526 less the five without a call: 99, 100, 146,
				// 225 and 416.
				add(Tattoo.createLocal(417, 0, 8, false));
				add(Tattoo.createLocal(418, 0, 8, false));
				add(Tattoo.createLocal(419, 2, 8, false));
				add(Tattoo.createLocal(420, 2, 8, false));

			}
		};
	}

}
