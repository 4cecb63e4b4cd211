package com.mivarex.xiaozhi.model.Oula;

/** NLU answer of the kind "alarm". */
public class AlarmBean extends SemanticAnswer {
}
