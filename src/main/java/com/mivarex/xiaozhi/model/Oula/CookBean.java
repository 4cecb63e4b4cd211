package com.mivarex.xiaozhi.model.Oula;

/** NLU answer of the kind "cooking". */
public class CookBean extends ContentAnswer {
}
