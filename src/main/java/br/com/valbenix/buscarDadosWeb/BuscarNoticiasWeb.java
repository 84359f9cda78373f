package br.com.valbenix.buscarDadosWeb;

/**
 * Same fetch and parse as for categories; the news URL says which news come back.
 */
public class BuscarNoticiasWeb extends BuscarCategoriaWeb {
}
