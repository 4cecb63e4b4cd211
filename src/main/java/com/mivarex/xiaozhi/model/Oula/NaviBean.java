package com.mivarex.xiaozhi.model.Oula;

/** NLU answer of the kind "navi". */
public class NaviBean extends SemanticAnswer {
}
