package com.mivarex.xiaozhi.model.Oula;

/** NLU answer of the kind "mobilesetting". */
public class MobileSetting extends SemanticAnswer {
}
