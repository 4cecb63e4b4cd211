package com.mivarex.xiaozhi.model.Oula;

/** NLU answer of the kind "openapp". */
public class OpenApp extends SemanticAnswer {
}
