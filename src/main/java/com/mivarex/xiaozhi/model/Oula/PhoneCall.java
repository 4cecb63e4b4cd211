package com.mivarex.xiaozhi.model.Oula;

/** NLU answer of the kind "phonecall". */
public class PhoneCall extends SemanticAnswer {
}
