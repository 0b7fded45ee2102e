-- Sample schema for the example: load it into MariaDB (or MySQL) before running the example.
DROP DATABASE IF EXISTS sample_shop;
CREATE DATABASE sample_shop;
USE sample_shop;

CREATE TABLE customers (
  id INT AUTO_INCREMENT PRIMARY KEY,
  email VARCHAR(120) NOT NULL,
  full_name VARCHAR(80),
  created_at DATETIME NOT NULL,
  KEY customers_email_idx (email)
);

CREATE TABLE orders (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  customer_id INT NOT NULL,
  total DECIMAL(10, 2) NOT NULL,
  note TEXT,
  KEY orders_customer_idx (customer_id, total)
);

CREATE VIEW big_orders AS SELECT id, customer_id, total FROM orders WHERE total > 100;

CREATE TRIGGER customers_created BEFORE INSERT ON customers
  FOR EACH ROW SET NEW.created_at = NOW();
