package com.ao.minevel.data.Entity

/**
 * valueOf is case-sensitive; depthAlarmDepth alone starts with a lowercase letter.
 */
enum class DiveEvent {
	FastUp,                   //상승속도
	OxigenToxication,         //산소중독
	CriticalDepth,            //한계수심
	SafetyStop,               //안전정지
	DeepStop,                 //딥정지(스킵홉)
	DeepStopStart,
	Deco,                     //데코진입
	DecoStart,
	depthAlarmDepth           //경고수심
}
